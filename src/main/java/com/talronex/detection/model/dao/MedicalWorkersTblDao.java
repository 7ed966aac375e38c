/*
 * Maps MedicalWorkersTbl objects to rows of the SQLite table medical_workers_tbl for the greenDAO
 * base class. The ten columns share one order across the Properties ordinals, CREATE TABLE, the
 * cursor offsets in both readEntity methods and the bind indices in bindValues, which are one
 * higher. The text column idCard is the primary key, supplied by the entity. gender, the two
 * reputation counts and isDoctor are INTEGER columns, read and written as Integer.
 */
package com.talronex.detection.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.talronex.detection.model.MedicalWorkersTbl;

/** 
 * DAO for table medical_workers_tbl.
*/
public class MedicalWorkersTblDao extends AbstractDao<MedicalWorkersTbl, String> {

    /**
     * Also spelled as a literal in createTable and dropTable, so a rename has to change all three.
     */
    public static final String TABLENAME = "medical_workers_tbl";

    /**
     * Properties of entity MedicalWorkersTbl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks idCard as the primary key; its ordinal 0 is cursor offset 0 and bind
         * index 1.
         */
        public final static Property IdCard = new Property(0, String.class, "idCard", true, "idCard");
        public final static Property MeName = new Property(1, String.class, "meName", false, "meName");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Subjects = new Property(3, String.class, "subjects", false, "subjects");
        /**
         * Gender is an Integer property over an INTEGER column, bound with bindLong.
         */
        public final static Property Gender = new Property(4, Integer.class, "gender", false, "gender");
        public final static Property Good_reputation = new Property(5, Integer.class, "good_reputation", false, "good_reputation");
        public final static Property Bad_reputation = new Property(6, Integer.class, "bad_reputation", false, "bad_reputation");
        public final static Property Created_time = new Property(7, String.class, "created_time", false, "created_time");
        public final static Property Updated_time = new Property(8, String.class, "updated_time", false, "updated_time");
        /**
         * isDoctor, ordinal 9, is the last column, so bindValues binds ten parameters.
         */
        public final static Property IsDoctor = new Property(9, Integer.class, "isDoctor", false, "isDoctor");
    };


    public MedicalWorkersTblDao(DaoConfig config) {
        super(config);
    }
    
    public MedicalWorkersTblDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so the call does nothing when the table is already
        // present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'medical_workers_tbl' (" + //
                "'idCard' TEXT PRIMARY KEY NOT NULL ," + // 0: idCard
                "'meName' TEXT," + // 1: meName
                "'name' TEXT," + // 2: name
                "'subjects' TEXT," + // 3: subjects
                "'gender' INTEGER," + // 4: gender
                "'good_reputation' INTEGER," + // 5: good_reputation
                "'bad_reputation' INTEGER," + // 6: bad_reputation
                "'created_time' TEXT," + // 7: created_time
                "'updated_time' TEXT," + // 8: updated_time
                "'isDoctor' INTEGER);"); // 9: isDoctor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true keeps SQLite from raising an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'medical_workers_tbl'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MedicalWorkersTbl entity) {
        // Resets all ten parameters to NULL, so each null field skipped below stores NULL rather
        // than a value from an earlier bind on this statement.
        stmt.clearBindings();
        // idCard is bound with no null check, so it must be set before insert or update; Android's
        // bindString rejects null.
        stmt.bindString(1, entity.getIdCard());
 
        String meName = entity.getMeName();
        if (meName != null) {
            stmt.bindString(2, meName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String subjects = entity.getSubjects();
        if (subjects != null) {
            stmt.bindString(4, subjects);
        }
 
        // Integer values are unboxed to long for bindLong; a gender of 1 goes to index 5 as 1L.
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(5, gender);
        }
 
        Integer good_reputation = entity.getGood_reputation();
        if (good_reputation != null) {
            stmt.bindLong(6, good_reputation);
        }
 
        Integer bad_reputation = entity.getBad_reputation();
        if (bad_reputation != null) {
            stmt.bindLong(7, bad_reputation);
        }
 
        // created_time and updated_time are text columns and are passed through unchanged.
        String created_time = entity.getCreated_time();
        if (created_time != null) {
            stmt.bindString(8, created_time);
        }
 
        String updated_time = entity.getUpdated_time();
        if (updated_time != null) {
            stmt.bindString(9, updated_time);
        }
 
        Integer isDoctor = entity.getIsDoctor();
        if (isDoctor != null) {
            stmt.bindLong(10, isDoctor);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, counted from offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MedicalWorkersTbl readEntity(Cursor cursor, int offset) {
        // Nullable INTEGER columns are checked with isNull because getInt returns a primitive and
        // cannot give null; with offset 0, isDoctor comes from column 9. Argument order follows
        // column order and must match the entity constructor.
        MedicalWorkersTbl entity = new MedicalWorkersTbl( //
            cursor.getString(offset + 0), // idCard
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // meName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subjects
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // good_reputation
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // bad_reputation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // created_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updated_time
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // isDoctor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MedicalWorkersTbl entity, int offset) {
        // Overwrites every field of the given entity, key included, from the row at offset, with
        // the same null handling as above.
        entity.setIdCard(cursor.getString(offset + 0));
        entity.setMeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubjects(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setGood_reputation(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setBad_reputation(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreated_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdated_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsDoctor(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MedicalWorkersTbl entity, long rowId) {
        // The rowId assigned by SQLite is not used; the key stays the caller-supplied idCard.
        return entity.getIdCard();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MedicalWorkersTbl entity) {
        // A null entity maps to a null key.
        if(entity != null) {
            return entity.getIdCard();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Entities of this type may be changed in place by the base class.
        return true;
    }
    
}
