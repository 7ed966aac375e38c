/*
 * Maps SanitationBadSituationTbl objects to rows of a four-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. The static createTable and dropTable manage the schema.
 * bindValues fills an insert or update statement, the two readEntity methods and readKey pull
 * values back from a cursor, and updateKeyAfterInsert writes the new row id into the entity.
 * Column order is shared by Properties, the CREATE statement, the bind indices and the cursor
 * offsets, so all four must change together.
 */
package com.talronex.detection.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.talronex.detection.model.SanitationBadSituationTbl;

/** 
 * DAO for table sanitation_bad_situation_tbl.
*/
public class SanitationBadSituationTblDao extends AbstractDao<SanitationBadSituationTbl, Long> {

    public static final String TABLENAME = "sanitation_bad_situation_tbl";

    /**
     * Properties of entity SanitationBadSituationTbl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its 0-based column position, matching createTable and
         * the readEntity offsets. The fourth argument marks the primary key, and the last is the
         * column name used in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property PunishTime = new Property(1, String.class, "punishTime", false, "punishTime");
        public final static Property Cause = new Property(2, String.class, "cause", false, "cause");
        public final static Property Result = new Property(3, String.class, "result", false, "result");
    };


    public SanitationBadSituationTblDao(DaoConfig config) {
        super(config);
    }
    
    public SanitationBadSituationTblDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // 'id' INTEGER PRIMARY KEY makes id the SQLite row id, so inserting with a null id lets
        // SQLite pick one. With ifNotExists true, calling this on an existing table is not an
        // error.
        db.execSQL("CREATE TABLE " + constraint + "'sanitation_bad_situation_tbl' (" + //
                "'id' INTEGER PRIMARY KEY ," + // 0: id
                "'punishTime' TEXT," + // 1: punishTime
                "'cause' TEXT," + // 2: cause
                "'result' TEXT);"); // 3: result
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'sanitation_bad_situation_tbl'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SanitationBadSituationTbl entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite stores as
        // NULL, instead of keeping a value bound earlier on the same statement. Bind indices are
        // 1-based, one above each Property ordinal.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String punishTime = entity.getPunishTime();
        if (punishTime != null) {
            stmt.bindString(2, punishTime);
        }
 
        String cause = entity.getCause();
        if (cause != null) {
            stmt.bindString(3, cause);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(4, result);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SanitationBadSituationTbl readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the id column, so a cursor that includes other columns
        // must hold these four consecutively from there. A NULL column becomes a null field rather
        // than 0.
        SanitationBadSituationTbl entity = new SanitationBadSituationTbl( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // punishTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cause
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // result
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SanitationBadSituationTbl entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPunishTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCause(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResult(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SanitationBadSituationTbl entity, long rowId) {
        // Because id aliases the row id, rowId is the entity's key: inserting with id null and
        // getting row 7 sets id to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SanitationBadSituationTbl entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
