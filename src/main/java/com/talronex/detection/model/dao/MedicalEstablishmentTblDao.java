/*
 * Maps MedicalEstablishmentTbl objects to rows of the SQLite table medical_establishment_tbl for
 * the greenDAO base class, which runs inserts, loads and updates through the overrides here. Each
 * of the 27 columns keeps one position, and several places share it: the Properties ordinals, the
 * CREATE TABLE order, the cursor offsets in both readEntity methods and the bind indices in
 * bindValues, which are one higher. Adding or moving a column therefore means changing all of
 * these together. The key is the text column meid, which the entity supplies and SQLite does not
 * generate.
 */
package com.talronex.detection.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.talronex.detection.model.MedicalEstablishmentTbl;

/** 
 * DAO for table medical_establishment_tbl.
*/
public class MedicalEstablishmentTblDao extends AbstractDao<MedicalEstablishmentTbl, String> {

    /**
     * Public constant for the table name; createTable and dropTable spell the same name as a
     * literal, so a rename has to change all three.
     */
    public static final String TABLENAME = "medical_establishment_tbl";

    /**
     * Properties of entity MedicalEstablishmentTbl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset, and one above it is the bind index; the true flag marks
         * meid as the primary key, matching PRIMARY KEY NOT NULL in createTable.
         */
        public final static Property Meid = new Property(0, String.class, "meid", true, "meid");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Second_name = new Property(2, String.class, "second_name", false, "second_name");
        public final static Property Address = new Property(3, String.class, "address", false, "address");
        public final static Property Type = new Property(4, String.class, "type", false, "type");
        public final static Property Diagnosis_subjects = new Property(5, String.class, "diagnosis_subjects", false, "diagnosis_subjects");
        public final static Property Regionalism = new Property(6, String.class, "regionalism", false, "regionalism");
        /**
         * Integer and Double properties map to INTEGER and REAL columns; every property except
         * Meid is nullable, with null stored as SQL NULL.
         */
        public final static Property Grade = new Property(7, Integer.class, "grade", false, "grade");
        public final static Property Scoring = new Property(8, Double.class, "scoring", false, "scoring");
        public final static Property ScoringExplain = new Property(9, String.class, "scoringExplain", false, "scoringExplain");
        /**
         * Latitude and longitude are separate REAL columns at ordinals 10 and 11, bound at indices
         * 11 and 12.
         */
        public final static Property Latitude = new Property(10, Double.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(11, Double.class, "longitude", false, "longitude");
        public final static Property Legal_person = new Property(12, String.class, "legal_person", false, "legal_person");
        public final static Property Principal = new Property(13, String.class, "principal", false, "principal");
        public final static Property ValidityStartDate = new Property(14, String.class, "validityStartDate", false, "validityStartDate");
        public final static Property ValidityEndDate = new Property(15, String.class, "validityEndDate", false, "validityEndDate");
        public final static Property Registration_authority = new Property(16, String.class, "registration_authority", false, "registration_authority");
        public final static Property Ownership = new Property(17, String.class, "ownership", false, "ownership");
        public final static Property Service_object = new Property(18, String.class, "service_object", false, "service_object");
        public final static Property Rank = new Property(19, String.class, "rank", false, "rank");
        public final static Property Type_of_business = new Property(20, String.class, "type_of_business", false, "type_of_business");
        public final static Property Bed_num = new Property(21, Integer.class, "bed_num", false, "bed_num");
        public final static Property Dental_chairNum = new Property(22, Integer.class, "dental_chairNum", false, "dental_chairNum");
        public final static Property Remark1 = new Property(23, String.class, "remark1", false, "remark1");
        public final static Property Remark2 = new Property(24, String.class, "remark2", false, "remark2");
        public final static Property Good_reputation = new Property(25, Integer.class, "good_reputation", false, "good_reputation");
        /**
         * Bad_reputation has the last ordinal, 26, so bindValues binds 27 parameters and
         * readEntity reads offset through offset + 26.
         */
        public final static Property Bad_reputation = new Property(26, Integer.class, "bad_reputation", false, "bad_reputation");
    };


    /**
     * Builds the DAO from its table config alone, with no DaoSession passed to the base class.
     */
    public MedicalEstablishmentTblDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to the base class along with the config.
     */
    public MedicalEstablishmentTblDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; only the key is NOT NULL, and
        // every other column accepts NULL, which bindValues relies on when it skips null fields.
        db.execSQL("CREATE TABLE " + constraint + "'medical_establishment_tbl' (" + //
                "'meid' TEXT PRIMARY KEY NOT NULL ," + // 0: meid
                "'name' TEXT," + // 1: name
                "'second_name' TEXT," + // 2: second_name
                "'address' TEXT," + // 3: address
                "'type' TEXT," + // 4: type
                "'diagnosis_subjects' TEXT," + // 5: diagnosis_subjects
                "'regionalism' TEXT," + // 6: regionalism
                "'grade' INTEGER," + // 7: grade
                "'scoring' REAL," + // 8: scoring
                "'scoringExplain' TEXT," + // 9: scoringExplain
                "'latitude' REAL," + // 10: latitude
                "'longitude' REAL," + // 11: longitude
                "'legal_person' TEXT," + // 12: legal_person
                "'principal' TEXT," + // 13: principal
                "'validityStartDate' TEXT," + // 14: validityStartDate
                "'validityEndDate' TEXT," + // 15: validityEndDate
                "'registration_authority' TEXT," + // 16: registration_authority
                "'ownership' TEXT," + // 17: ownership
                "'service_object' TEXT," + // 18: service_object
                "'rank' TEXT," + // 19: rank
                "'type_of_business' TEXT," + // 20: type_of_business
                "'bed_num' INTEGER," + // 21: bed_num
                "'dental_chairNum' INTEGER," + // 22: dental_chairNum
                "'remark1' TEXT," + // 23: remark1
                "'remark2' TEXT," + // 24: remark2
                "'good_reputation' INTEGER," + // 25: good_reputation
                "'bad_reputation' INTEGER);"); // 26: bad_reputation
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS, so dropping a missing table is not an error;
        // with false SQLite raises an error in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'medical_establishment_tbl'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MedicalEstablishmentTbl entity) {
        // Clearing first resets all 27 parameters to NULL, so a field skipped below because it is
        // null stores NULL instead of a value left from an earlier entity bound on the same
        // statement.
        stmt.clearBindings();
        // The key is bound with no null check, so meid must be non-null here; Android's bindString
        // rejects a null argument.
        stmt.bindString(1, entity.getMeid());
 
        String name = entity.getName();
        // String fields are bound only when non-null; for example a null name leaves index 2 as
        // the NULL set by clearBindings.
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String second_name = entity.getSecond_name();
        if (second_name != null) {
            stmt.bindString(3, second_name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String diagnosis_subjects = entity.getDiagnosis_subjects();
        if (diagnosis_subjects != null) {
            stmt.bindString(6, diagnosis_subjects);
        }
 
        String regionalism = entity.getRegionalism();
        if (regionalism != null) {
            stmt.bindString(7, regionalism);
        }
 
        // Integer fields are unboxed and bound as long via bindLong; for example a grade of 3 is
        // bound as 3L at index 8, one above its ordinal 7.
        Integer grade = entity.getGrade();
        if (grade != null) {
            stmt.bindLong(8, grade);
        }
 
        // Double fields go through bindDouble into the REAL column.
        Double scoring = entity.getScoring();
        if (scoring != null) {
            stmt.bindDouble(9, scoring);
        }
 
        String scoringExplain = entity.getScoringExplain();
        if (scoringExplain != null) {
            stmt.bindString(10, scoringExplain);
        }
 
        // Latitude and longitude are bound separately at indices 11 and 12, so each one is stored
        // or left NULL on its own.
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(11, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(12, longitude);
        }
 
        String legal_person = entity.getLegal_person();
        if (legal_person != null) {
            stmt.bindString(13, legal_person);
        }
 
        String principal = entity.getPrincipal();
        if (principal != null) {
            stmt.bindString(14, principal);
        }
 
        // Validity dates are stored as the plain text the entity holds; no date parsing or
        // formatting happens here.
        String validityStartDate = entity.getValidityStartDate();
        if (validityStartDate != null) {
            stmt.bindString(15, validityStartDate);
        }
 
        String validityEndDate = entity.getValidityEndDate();
        if (validityEndDate != null) {
            stmt.bindString(16, validityEndDate);
        }
 
        String registration_authority = entity.getRegistration_authority();
        if (registration_authority != null) {
            stmt.bindString(17, registration_authority);
        }
 
        String ownership = entity.getOwnership();
        if (ownership != null) {
            stmt.bindString(18, ownership);
        }
 
        String service_object = entity.getService_object();
        if (service_object != null) {
            stmt.bindString(19, service_object);
        }
 
        String rank = entity.getRank();
        if (rank != null) {
            stmt.bindString(20, rank);
        }
 
        String type_of_business = entity.getType_of_business();
        if (type_of_business != null) {
            stmt.bindString(21, type_of_business);
        }
 
        Integer bed_num = entity.getBed_num();
        if (bed_num != null) {
            stmt.bindLong(22, bed_num);
        }
 
        Integer dental_chairNum = entity.getDental_chairNum();
        if (dental_chairNum != null) {
            stmt.bindLong(23, dental_chairNum);
        }
 
        String remark1 = entity.getRemark1();
        if (remark1 != null) {
            stmt.bindString(24, remark1);
        }
 
        String remark2 = entity.getRemark2();
        if (remark2 != null) {
            stmt.bindString(25, remark2);
        }
 
        Integer good_reputation = entity.getGood_reputation();
        if (good_reputation != null) {
            stmt.bindLong(26, good_reputation);
        }
 
        // The last parameter, index 27, pairs with ordinal 26; an index off by one would shift
        // values into neighbouring columns.
        Integer bad_reputation = entity.getBad_reputation();
        if (bad_reputation != null) {
            stmt.bindLong(27, bad_reputation);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; offset is where those columns
        // begin in the cursor row, 0 when the row holds only this table.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MedicalEstablishmentTbl readEntity(Cursor cursor, int offset) {
        // Builds a new entity column by column from offset onward; for example with offset 0 grade
        // comes from column 7, and with offset 5 it would come from column 12. Nullable numeric
        // columns are checked with isNull first because getInt and getDouble return primitives and
        // cannot yield null. The key column is read directly since it is NOT NULL. Arguments
        // follow column order, so the entity constructor's parameter order must match it.
        MedicalEstablishmentTbl entity = new MedicalEstablishmentTbl( //
            cursor.getString(offset + 0), // meid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // second_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // diagnosis_subjects
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // regionalism
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // grade
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // scoring
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // scoringExplain
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // latitude
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // longitude
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // legal_person
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // principal
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // validityStartDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // validityEndDate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // registration_authority
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ownership
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // service_object
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // rank
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // type_of_business
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // bed_num
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // dental_chairNum
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // remark1
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // remark2
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // good_reputation
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26) // bad_reputation
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MedicalEstablishmentTbl entity, int offset) {
        // Fills an existing entity in place with the same offsets and null handling as the
        // constructor-based readEntity above, overwriting every field including the key.
        entity.setMeid(cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSecond_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDiagnosis_subjects(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegionalism(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGrade(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setScoring(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setScoringExplain(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLatitude(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setLongitude(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setLegal_person(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPrincipal(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setValidityStartDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setValidityEndDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRegistration_authority(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOwnership(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setService_object(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRank(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setType_of_business(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBed_num(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setDental_chairNum(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setRemark1(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRemark2(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setGood_reputation(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setBad_reputation(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MedicalEstablishmentTbl entity, long rowId) {
        // meid is a text key set by the caller, so the SQLite rowId is ignored and the entity's
        // own key is returned unchanged.
        return entity.getMeid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MedicalEstablishmentTbl entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getMeid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class an existing instance of this entity may be changed
        // in place, as the setter-based readEntity does.
        return true;
    }
    
}
