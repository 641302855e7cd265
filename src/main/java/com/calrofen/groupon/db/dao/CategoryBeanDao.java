/*
 * Maps CategoryBean objects to the CATEGORY_BEAN SQLite table for greenDAO. Static methods create
 * and drop the table. AbstractDao uses bindValues for writes, readKey and readEntity for reads,
 * and updateKeyAfterInsert to write back new ids. Every column is nullable text apart from the
 * auto-incremented _id. Positions come from the Property ordinals, and the DDL, the bind indexes
 * and the read offsets must agree with them.
 */
package com.calrofen.groupon.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calrofen.groupon.db.bean.CategoryBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class CategoryBeanDao extends AbstractDao<CategoryBean, Long> {
    public static final String TABLENAME = "CATEGORY_BEAN";

    /**
     * The ordinal, not the declaration order, sets each column's position: _id 0, CATEGORY_ID 1,
     * CATEGORY_NAME 2, CATEGORY_ICON 3.
     */
    public static class Properties {
        public static final Property CategoryIcon = new Property(3, String.class, "categoryIcon", false, "CATEGORY_ICON");
        public static final Property CategoryId = new Property(1, String.class, "categoryId", false, "CATEGORY_ID");
        public static final Property CategoryName = new Property(2, String.class, "categoryName", false, "CATEGORY_NAME");
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public CategoryBeanDao(DaoConfig config) {
        super(config);
    }

    public CategoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String clause;
        StringBuilder builder = new StringBuilder().append("CREATE TABLE ");
        // IF NOT EXISTS makes a repeat create harmless; without it execSQL fails on an existing
        // table.
        if (ifNotExists) {
            clause = "IF NOT EXISTS ";
        } else {
            clause = "";
        }
        // The columns are listed in ordinal order, and readEntity depends on that order when it
        // reads offset + 1 to offset + 3.
        db.execSQL(builder.append(clause).append("'CATEGORY_BEAN' (").append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + "'CATEGORY_ID' TEXT," + "'CATEGORY_NAME' TEXT," + "'CATEGORY_ICON' TEXT);").toString());
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        StringBuilder builder = new StringBuilder().append("DROP TABLE ");
        // With ifExists false, execSQL throws if the table is missing.
        String clause = ifExists ? "IF EXISTS " : "";
        db.execSQL(builder.append(clause).append("'CATEGORY_BEAN'").toString());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CategoryBean entity) {
        // The statement is reused for each entity. Clearing it first turns every skipped null
        // field into NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Bind indexes are 1-based, so ordinal 0 binds at 1 and ordinal 3 (icon) binds at 4. A
        // null id lets SQLite assign the rowid.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(2, categoryId);
        }
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
        String categoryIcon = entity.getCategoryIcon();
        if (categoryIcon != null) {
            stmt.bindString(4, categoryIcon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key, not 0.
        if (cursor.isNull(offset + 0)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public CategoryBean readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before it is read. With offset 0, id comes from column 0
        // and the icon from column 3; with offset 4 in a joined row they come from columns 4 and
        // 7.
        CategoryBean entity = new CategoryBean(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), !cursor.isNull(offset + 3) ? cursor.getString(offset + 3) : null);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CategoryBean entity, int offset) {
        String categoryIcon = null;
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        int index = offset + 3;
        if (!cursor.isNull(index)) {
            categoryIcon = cursor.getString(index);
        }
        entity.setCategoryIcon(categoryIcon);
    }

    @Override
    protected Long updateKeyAfterInsert(CategoryBean entity, long rowId) {
        // Stores the rowid SQLite assigned in the bean so it can be updated or deleted by key
        // later.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(CategoryBean entity) {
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
