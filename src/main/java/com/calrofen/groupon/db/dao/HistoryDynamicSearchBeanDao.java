/*
 * Maps HistoryDynamicSearchBean objects to rows of a SQLite table with an auto-incremented _id key
 * and a nullable KEYWORD text column, for greenDAO's AbstractDao. createTable and dropTable manage
 * the schema. bindValues copies an entity into a prepared statement, and readKey and both
 * readEntity overloads rebuild it from a cursor row. Column order must agree across CREATE TABLE,
 * the Properties ordinals, the bind indexes and the cursor offsets.
 */
package com.calrofen.groupon.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calrofen.groupon.db.bean.HistoryDynamicSearchBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of HistoryDynamicSearchBean to HISTORY_DYNAMIC_SEARCH_BEAN, keyed by a Long row id.
 */
public class HistoryDynamicSearchBeanDao extends AbstractDao<HistoryDynamicSearchBean, Long> {
    public static final String TABLENAME = "HISTORY_DYNAMIC_SEARCH_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key in the _id column and ordinal 1 is KEYWORD; each ordinal is
         * the bind index minus one and the cursor offset.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
    }

    public HistoryDynamicSearchBeanDao(DaoConfig config) {
        super(config);
    }

    public HistoryDynamicSearchBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, the statement fails when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "'HISTORY_DYNAMIC_SEARCH_BEAN' (" + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + "'KEYWORD' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HISTORY_DYNAMIC_SEARCH_BEAN'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HistoryDynamicSearchBean entity) {
        // The statement may be reused, so clearing first leaves any field skipped below as SQL
        // NULL instead of a value left over from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1. A null id leaves the key unbound, so SQLite picks a new row
            // id on insert.
            stmt.bindLong(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryDynamicSearchBean readEntity(Cursor cursor, int offset) {
        HistoryDynamicSearchBean entity = new HistoryDynamicSearchBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoryDynamicSearchBean entity, int offset) {
        // Overwrites both fields of an existing instance, setting each to null when its column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(HistoryDynamicSearchBean entity, long rowId) {
        // Receives the row id SQLite assigned and stores it in the entity as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryDynamicSearchBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
