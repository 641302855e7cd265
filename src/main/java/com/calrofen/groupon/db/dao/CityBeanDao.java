/*
 * Maps CityBean objects to rows of the CITY_BEAN table for greenDAO. The static methods build and
 * drop the schema, and the overrides are callbacks that AbstractDao invokes: bindValues fills a
 * statement from an entity, readKey and readEntity turn cursor rows back into keys and entities,
 * and updateKeyAfterInsert stores the generated id. Positions 0, 1 and 2 must mean _id, CITY_ID
 * and CITY_NAME in every one of them.
 */
package com.calrofen.groupon.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calrofen.groupon.db.bean.CityBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of CityBean to CITY_BEAN, keyed by a Long row id.
 */
public class CityBeanDao extends AbstractDao<CityBean, Long> {
    public static final String TABLENAME = "CITY_BEAN";

    public static class Properties {
        /**
         * Each Property gives the field's ordinal, Java type, property name, primary-key flag and
         * column name. Each ordinal equals the cursor offset used when reading, and the ordinal
         * plus one equals the bind index used in bindValues.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property CityId = new Property(1, String.class, "cityId", false, "CITY_ID");
        public static final Property CityName = new Property(2, String.class, "cityName", false, "CITY_NAME");
    }

    public CityBeanDao(DaoConfig config) {
        super(config);
    }

    public CityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true this runs CREATE TABLE IF NOT EXISTS 'CITY_BEAN' (...), which does
        // nothing on an existing table. With false it fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "'CITY_BEAN' (" + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + "'CITY_ID' TEXT ," + "'CITY_NAME' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CITY_BEAN'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CityBean entity) {
        // Clearing first leaves every parameter NULL, so a null field is written as NULL instead
        // of keeping a value bound for a previous entity if the statement is reused.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite picks a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(2, cityId);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 3 the columns
        // read are 3, 4 and 5.
        CityBean entity = new CityBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(CityBean entity, long rowId) {
        // For example, inserting a city with a null id into an empty table gives rowId 1, which
        // becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CityBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
