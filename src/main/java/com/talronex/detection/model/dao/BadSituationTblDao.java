/*
 * greenDAO mapping between BadSituationTbl objects and the bad_situation_tbl SQLite table. Column
 * positions are fixed in four places that must stay in step when a column is added or moved: the
 * Properties ordinals, the CREATE TABLE order, the bind indexes (ordinal plus one) and the cursor
 * offsets. The int bsId doubles as the Long key the library uses for identity and updates.
 */
package com.talronex.detection.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.talronex.detection.model.BadSituationTbl;

/** 
 * DAO for table bad_situation_tbl.
*/
public class BadSituationTblDao extends AbstractDao<BadSituationTbl, Long> {

    public static final String TABLENAME = "bad_situation_tbl";

    /**
     * Properties of entity BadSituationTbl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
         * ordinal 0 is bsId, the only key, and the other ordinals match the cursor offsets read
         * below.
         */
        public final static Property BsId = new Property(0, int.class, "bsId", true, "bsId");
        public final static Property MeId = new Property(1, String.class, "meId", false, "meId");
        public final static Property PunishTime = new Property(2, String.class, "punishTime", false, "punishTime");
        public final static Property Score = new Property(3, Double.class, "score", false, "score");
        public final static Property Cause = new Property(4, String.class, "cause", false, "cause");
        public final static Property Result = new Property(5, String.class, "result", false, "result");
        public final static Property Created_time = new Property(6, String.class, "created_time", false, "created_time");
        public final static Property Updated_time = new Property(7, String.class, "updated_time", false, "updated_time");
    };


    public BadSituationTblDao(DaoConfig config) {
        super(config);
    }
    
    public BadSituationTblDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'bad_situation_tbl' (" + //
                "'bsId' INTEGER PRIMARY KEY NOT NULL ," + // 0: bsId
                "'meId' TEXT," + // 1: meId
                "'punishTime' TEXT," + // 2: punishTime
                "'score' REAL," + // 3: score
                "'cause' TEXT," + // 4: cause
                "'result' TEXT," + // 5: result
                "'created_time' TEXT," + // 6: created_time
                "'updated_time' TEXT);"); // 7: updated_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'bad_situation_tbl'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BadSituationTbl entity) {
        // Null fields below are skipped rather than bound, so clearing first leaves their slots as
        // NULL instead of the previous entity's value on a reused statement. For example, meId
        // null and score 3.5 leave parameter 2 NULL and bind 3.5 at parameter 4.
        stmt.clearBindings();
        // bsId is a primitive int, so it is bound unconditionally and widened to long; SQLite
        // parameters count from 1, one more than the property ordinal.
        stmt.bindLong(1, entity.getBsId());
 
        String meId = entity.getMeId();
        if (meId != null) {
            stmt.bindString(2, meId);
        }
 
        String punishTime = entity.getPunishTime();
        if (punishTime != null) {
            stmt.bindString(3, punishTime);
        }
 
        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(4, score);
        }
 
        String cause = entity.getCause();
        if (cause != null) {
            stmt.bindString(5, cause);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(6, result);
        }
 
        String created_time = entity.getCreated_time();
        if (created_time != null) {
            stmt.bindString(7, created_time);
        }
 
        String updated_time = entity.getUpdated_time();
        if (updated_time != null) {
            stmt.bindString(8, updated_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's span, so offset lets the DAO read from a
        // cursor where these columns start later.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BadSituationTbl readEntity(Cursor cursor, int offset) {
        // isNull checks turn SQL NULL into Java null; without them the cursor would give 0.0 for
        // the score column. bsId is read without a check because the column is NOT NULL.
        BadSituationTbl entity = new BadSituationTbl( //
            cursor.getInt(offset + 0), // bsId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // meId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // punishTime
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // score
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cause
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // result
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // created_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // updated_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BadSituationTbl entity, int offset) {
        // Refills an existing object in place with the same offsets, overwriting every field.
        entity.setBsId(cursor.getInt(offset + 0));
        entity.setMeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPunishTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setCause(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResult(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreated_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdated_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BadSituationTbl entity, long rowId) {
        // Copies the SQLite row id into bsId after an insert, narrowing long to int; for rowId 42
        // the entity gets bsId 42 and 42 is returned as the key.
        entity.setBsId((int) rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BadSituationTbl entity) {
        // Returns null for a null entity; otherwise the int bsId widened to long, so bsId 0 yields
        // key 0, not null.
        if(entity != null) {
            return (long) entity.getBsId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the library accept update calls for this entity type.
        return true;
    }
    
}
