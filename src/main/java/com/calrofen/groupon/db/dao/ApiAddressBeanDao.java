/*
 * Maps ApiAddressBean objects to the API_ADDRESS_BEAN SQLite table for greenDAO. createTable and
 * dropTable build the DDL strings. AbstractDao calls bindValues to fill insert and update
 * statements, readKey and readEntity to turn cursor rows back into beans, and updateKeyAfterInsert
 * to copy the new row id into the bean. Column positions come from each Property ordinal: _id 0,
 * URL 1, IS_CURRENT_NOW 2. The CREATE TABLE order, the bind indexes (ordinal + 1) and the read
 * offsets must all match these.
 */
package com.calrofen.groupon.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calrofen.groupon.db.bean.ApiAddressBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ApiAddressBeanDao extends AbstractDao<ApiAddressBean, Long> {
    public static final String TABLENAME = "API_ADDRESS_BEAN";

    /**
     * Query metadata for each column. The first constructor argument is the column ordinal, so Url
     * is 1 and IsCurrentNow is 2 whatever order they are declared in.
     */
    public static class Properties {
        /**
         * The only primary-key property, mapped to the _id column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property IsCurrentNow = new Property(2, Boolean.class, "isCurrentNow", false, "IS_CURRENT_NOW");
        public static final Property Url = new Property(1, String.class, "url", false, "URL");
    }

    public ApiAddressBeanDao(DaoConfig config) {
        super(config);
    }

    public ApiAddressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String clause;
        StringBuilder builder = new StringBuilder().append("CREATE TABLE ");
        // IF NOT EXISTS turns creating an existing table into a no-op instead of an SQL error.
        if (ifNotExists) {
            clause = "IF NOT EXISTS ";
        } else {
            clause = "";
        }
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows. IS_CURRENT_NOW is an
        // INTEGER column because SQLite has no boolean type.
        db.execSQL(builder.append(clause).append("'API_ADDRESS_BEAN' (").append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + "'URL' TEXT," + "'IS_CURRENT_NOW' INTEGER);").toString());
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        StringBuilder builder = new StringBuilder().append("DROP TABLE ");
        // With ifExists false, execSQL throws if the table is missing.
        String clause = ifExists ? "IF EXISTS " : "";
        db.execSQL(builder.append(clause).append("'API_ADDRESS_BEAN'").toString());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ApiAddressBean entity) {
        // The statement is reused between entities. Clearing it first means a field skipped for
        // being null is bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so on insert SQLite picks a new rowid.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        Boolean isCurrentNow = entity.getIsCurrentNow();
        if (isCurrentNow != null) {
            long value;
            // true is stored as 1 and false as 0. A null Boolean skips the bind, so the column
            // stays NULL.
            if (isCurrentNow.booleanValue()) {
                value = 1;
            } else {
                value = 0;
            }
            stmt.bindLong(3, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. The key is the first of
        // them.
        if (cursor.isNull(offset + 0)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public ApiAddressBean readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so a NULL gives a null field rather than 0, an
        // empty value or false. Any non-zero IS_CURRENT_NOW reads as true: 1 gives true and 0
        // gives false.
        ApiAddressBean entity = new ApiAddressBean(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), !cursor.isNull(offset + 2) ? Boolean.valueOf(cursor.getShort(offset + 2) != 0) : null);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ApiAddressBean entity, int offset) {
        Boolean isCurrentNow;
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        int index = offset + 2;
        if (cursor.isNull(index)) {
            isCurrentNow = null;
        } else {
            isCurrentNow = Boolean.valueOf(cursor.getShort(index) != (short) 0);
        }
        entity.setIsCurrentNow(isCurrentNow);
    }

    @Override
    protected Long updateKeyAfterInsert(ApiAddressBean entity, long rowId) {
        // Stores the rowid SQLite chose in the bean so that later updates and deletes by key find
        // the row.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(ApiAddressBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao the bean's fields may be set, as updateKeyAfterInsert does with the
        // id.
        return true;
    }
}
