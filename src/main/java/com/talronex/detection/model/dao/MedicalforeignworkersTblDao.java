/*
 * Maps MedicalforeignworkersTbl objects to rows of the SQLite table medicalforeignworkers_tbl for
 * the greenDAO base class. All eleven columns are TEXT and every field is a String, including
 * gender, the reputation values and isDoctor, so each is bound with bindString and read with
 * getString. One column order is shared by the Properties ordinals, CREATE TABLE, the cursor
 * offsets in both readEntity methods and the bind indices, which run one higher. The text column
 * mfwIdCard is the primary key, supplied by the entity.
 */
package com.talronex.detection.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.talronex.detection.model.MedicalforeignworkersTbl;

/** 
 * DAO for table medicalforeignworkers_tbl.
*/
public class MedicalforeignworkersTblDao extends AbstractDao<MedicalforeignworkersTbl, String> {

    /**
     * Also spelled as a literal in createTable and dropTable, so a rename has to change all three.
     */
    public static final String TABLENAME = "medicalforeignworkers_tbl";

    /**
     * Properties of entity MedicalforeignworkersTbl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * mfwIdCard is the primary key, at ordinal 0, cursor offset 0 and bind index 1.
         */
        public final static Property MfwIdCard = new Property(0, String.class, "mfwIdCard", true, "mfwIdCard");
        public final static Property MeName = new Property(1, String.class, "meName", false, "meName");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Subjects = new Property(3, String.class, "subjects", false, "subjects");
        /**
         * Unlike the numeric columns of the same names in medical_workers_tbl, gender through
         * isDoctor are String properties over TEXT columns, so queries compare them as text; for
         * example ordering on goodReputation puts "10" before "9".
         */
        public final static Property Gender = new Property(4, String.class, "gender", false, "gender");
        public final static Property LicenceName = new Property(5, String.class, "licenceName", false, "licenceName");
        public final static Property LicenceStartTime = new Property(6, String.class, "licenceStartTime", false, "licenceStartTime");
        public final static Property LicenceEndTime = new Property(7, String.class, "licenceEndTime", false, "licenceEndTime");
        public final static Property GoodReputation = new Property(8, String.class, "goodReputation", false, "goodReputation");
        public final static Property BadReputation = new Property(9, String.class, "badReputation", false, "badReputation");
        /**
         * isDoctor is ordinal 10, the last, so bindValues binds eleven parameters.
         */
        public final static Property IsDoctor = new Property(10, String.class, "isDoctor", false, "isDoctor");
    };


    public MedicalforeignworkersTblDao(DaoConfig config) {
        super(config);
    }
    
    public MedicalforeignworkersTblDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true makes the call do nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must keep the order of the Properties ordinals; only the key is NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "'medicalforeignworkers_tbl' (" + //
                "'mfwIdCard' TEXT PRIMARY KEY NOT NULL ," + // 0: mfwIdCard
                "'meName' TEXT," + // 1: meName
                "'name' TEXT," + // 2: name
                "'subjects' TEXT," + // 3: subjects
                "'gender' TEXT," + // 4: gender
                "'licenceName' TEXT," + // 5: licenceName
                "'licenceStartTime' TEXT," + // 6: licenceStartTime
                "'licenceEndTime' TEXT," + // 7: licenceEndTime
                "'goodReputation' TEXT," + // 8: goodReputation
                "'badReputation' TEXT," + // 9: badReputation
                "'isDoctor' TEXT);"); // 10: isDoctor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true prevents an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'medicalforeignworkers_tbl'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MedicalforeignworkersTbl entity) {
        // Resets all eleven parameters to NULL, so any null field skipped below stores NULL rather
        // than a value from an earlier bind.
        stmt.clearBindings();
        // mfwIdCard is bound without a null check, so it must be set; Android's bindString rejects
        // null.
        stmt.bindString(1, entity.getMfwIdCard());
 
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
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        String licenceName = entity.getLicenceName();
        if (licenceName != null) {
            stmt.bindString(6, licenceName);
        }
 
        // Licence start and end times are stored as the strings the entity holds, with no parsing.
        String licenceStartTime = entity.getLicenceStartTime();
        if (licenceStartTime != null) {
            stmt.bindString(7, licenceStartTime);
        }
 
        String licenceEndTime = entity.getLicenceEndTime();
        if (licenceEndTime != null) {
            stmt.bindString(8, licenceEndTime);
        }
 
        // The reputation fields are strings and go in through bindString, not bindLong, matching
        // their TEXT columns.
        String goodReputation = entity.getGoodReputation();
        if (goodReputation != null) {
            stmt.bindString(9, goodReputation);
        }
 
        String badReputation = entity.getBadReputation();
        if (badReputation != null) {
            stmt.bindString(10, badReputation);
        }
 
        String isDoctor = entity.getIsDoctor();
        if (isDoctor != null) {
            stmt.bindString(11, isDoctor);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the key from the first of this entity's columns, counted from offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MedicalforeignworkersTbl readEntity(Cursor cursor, int offset) {
        // Every column is read with getString, and the isNull checks make absent values null
        // explicitly; with offset 0, isDoctor comes from column 10. Argument order follows column
        // order and must match the entity constructor.
        MedicalforeignworkersTbl entity = new MedicalforeignworkersTbl( //
            cursor.getString(offset + 0), // mfwIdCard
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // meName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subjects
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // licenceName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // licenceStartTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // licenceEndTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // goodReputation
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // badReputation
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // isDoctor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MedicalforeignworkersTbl entity, int offset) {
        // Overwrites all eleven fields of the given entity, key included, from the row at offset.
        entity.setMfwIdCard(cursor.getString(offset + 0));
        entity.setMeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubjects(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLicenceName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLicenceStartTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLicenceEndTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGoodReputation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBadReputation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsDoctor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MedicalforeignworkersTbl entity, long rowId) {
        // The SQLite rowId is not used; the key stays the caller-supplied mfwIdCard.
        return entity.getMfwIdCard();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MedicalforeignworkersTbl entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getMfwIdCard();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets the base class change existing instances in place.
        return true;
    }
    
}
