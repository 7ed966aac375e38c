/*
 * Stores SanitationRate objects in a ten-column SQLite table through greenDAO's AbstractDao, with
 * a Long id as key. createTable and dropTable handle the schema. bindValues turns an entity into
 * statement parameters for insert and update, the readEntity pair and readKey turn a cursor row
 * back into an entity or key, and updateKeyAfterInsert stores the new row id. Each column's
 * position is repeated in Properties, the CREATE statement, the 1-based bind indices and the
 * cursor offsets, so adding or moving a column means editing all of them in step.
 */
package com.talronex.detection.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.talronex.detection.model.SanitationRate;

/** 
 * DAO for table sanitation_rate.
*/
public class SanitationRateDao extends AbstractDao<SanitationRate, Long> {

    public static final String TABLENAME = "sanitation_rate";

    /**
     * Properties of entity SanitationRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 9 are the cursor offsets and, plus one, the bind indices. Integer
         * properties live in INTEGER columns and the Double coordinates in REAL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "type");
        public final static Property Type_describe = new Property(2, String.class, "type_describe", false, "type_describe");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property Address = new Property(4, String.class, "address", false, "address");
        public final static Property Rank = new Property(5, String.class, "rank", false, "rank");
        public final static Property Longitude = new Property(6, Double.class, "longitude", false, "longitude");
        public final static Property Latitude = new Property(7, Double.class, "latitude", false, "latitude");
        public final static Property Good_reputation = new Property(8, Integer.class, "good_reputation", false, "good_reputation");
        public final static Property Bad_reputation = new Property(9, Integer.class, "bad_reputation", false, "bad_reputation");
    };


    public SanitationRateDao(DaoConfig config) {
        super(config);
    }
    
    public SanitationRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only id is constrained: as INTEGER PRIMARY KEY it aliases the SQLite row id. Every other
        // column accepts NULL, matching the boxed field types.
        db.execSQL("CREATE TABLE " + constraint + "'sanitation_rate' (" + //
                "'id' INTEGER PRIMARY KEY ," + // 0: id
                "'type' INTEGER," + // 1: type
                "'type_describe' TEXT," + // 2: type_describe
                "'name' TEXT," + // 3: name
                "'address' TEXT," + // 4: address
                "'rank' TEXT," + // 5: rank
                "'longitude' REAL," + // 6: longitude
                "'latitude' REAL," + // 7: latitude
                "'good_reputation' INTEGER," + // 8: good_reputation
                "'bad_reputation' INTEGER);"); // 9: bad_reputation
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'sanitation_rate'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SanitationRate entity) {
        // Clearing the statement first makes each null field reach the row as NULL rather than as
        // a value left bound from an earlier call.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // An Integer is bound with bindLong, which widens it to long; readEntity reads it back
            // with getInt.
            stmt.bindLong(2, type);
        }
 
        String type_describe = entity.getType_describe();
        if (type_describe != null) {
            stmt.bindString(3, type_describe);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String rank = entity.getRank();
        if (rank != null) {
            stmt.bindString(6, rank);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            // Coordinates are bound as doubles into REAL columns. A null coordinate is stored as
            // NULL, not 0.0, so it can be told apart from a real zero.
            stmt.bindDouble(7, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(8, latitude);
        }
 
        Integer good_reputation = entity.getGood_reputation();
        if (good_reputation != null) {
            stmt.bindLong(9, good_reputation);
        }
 
        Integer bad_reputation = entity.getBad_reputation();
        if (bad_reputation != null) {
            stmt.bindLong(10, bad_reputation);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SanitationRate readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in table order; with offset 0, longitude is column 6
        // and latitude column 7. isNull is checked first because getInt and getDouble would return
        // 0 for NULL.
        SanitationRate entity = new SanitationRate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type_describe
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rank
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // longitude
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // latitude
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // good_reputation
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // bad_reputation
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SanitationRate entity, int offset) {
        // This overload refills an existing instance with the same mapping. It overwrites all ten
        // fields, including those that are NULL in the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType_describe(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRank(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setLatitude(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setGood_reputation(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBad_reputation(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SanitationRate entity, long rowId) {
        // id aliases the row id, so the insert's rowId becomes the entity's key. An entity
        // inserted with a null id ends up holding the number SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SanitationRate entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // The entity is changed in place by setters in readEntity and updateKeyAfterInsert, which
        // matches reporting it as updateable.
        return true;
    }
    
}
