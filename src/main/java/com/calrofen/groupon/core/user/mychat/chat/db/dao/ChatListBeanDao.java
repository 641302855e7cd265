/*
 * Maps ChatListBean objects to the CHAT_LIST_BEAN SQLite table for greenDAO's AbstractDao, which
 * drives the calls. On a write, the base class hands a prepared statement to bindValues. On a
 * query, it passes a cursor and a column offset to readEntity or readKey, and after an insert it
 * reports the new row id to updateKeyAfterInsert. Every method relies on one shared column order,
 * fixed by the Properties ordinals and the createTable text: _id, USER_ID, USER_AVATAR, USER_NAME,
 * LAST_CONTENT, LAST_TIME, UN_READ_COUNT.
 */
package com.calrofen.groupon.core.user.mychat.chat.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calrofen.groupon.core.user.mychat.chat.db.bean.ChatListBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ChatListBeanDao extends AbstractDao {
    public static final String TABLENAME = "CHAT_LIST_BEAN";

    @Override
    protected void bindValues(SQLiteStatement statement, Object o) {
        ChatListBean entity = (ChatListBean) o;
        // Resets every parameter to NULL first, because one statement can be bound for many
        // entities in turn. A null field below is simply not bound, so it is written as NULL
        // instead of the previous entity's value.
        statement.clearBindings();
        Long id = entity.getId();
        // Bind indexes are 1-based, one more than the Properties ordinal: id is ordinal 0 and
        // parameter 1. A null id leaves parameter 1 NULL, so SQLite picks the row id itself for
        // this INTEGER PRIMARY KEY column.
        if (id != null) {
            statement.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            statement.bindString(2, userId);
        }
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            statement.bindString(3, userAvatar);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            statement.bindString(4, userName);
        }
        String lastContent = entity.getLastContent();
        if (lastContent != null) {
            statement.bindString(5, lastContent);
        }
        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            statement.bindString(6, lastTime);
        }
        String unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            statement.bindString(7, unReadCount);
        }
    }

    @Override
    public Object getKey(Object o) {
        ChatListBean entity = (ChatListBean) o;
        // Returns null both for a null entity and for one never inserted, so a null key means the
        // object has no row yet.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    public Object readEntity(Cursor cursor, int i) {
        // The offset i is where this entity's columns begin in the cursor row, and each column is
        // read at i plus its ordinal. isNull is checked first because getLong on NULL returns 0;
        // for example, a row with _id 5 and a NULL LAST_TIME yields id 5 and lastTime null.
        return new ChatListBean(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : cursor.getString(i + 2), cursor.isNull(i + 3) ? null : cursor.getString(i + 3), cursor.isNull(i + 4) ? null : cursor.getString(i + 4), cursor.isNull(i + 5) ? null : cursor.getString(i + 5), cursor.isNull(i + 6) ? null : cursor.getString(i + 6));
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int i) {
        // Overwrites every field of an existing instance from the same cursor positions the
        // constructing readEntity uses, setting a field to null wherever its column is NULL.
        ChatListBean entity = (ChatListBean) o;
        entity.setId(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)));
        entity.setUserId(cursor.isNull(i + 1) ? null : cursor.getString(i + 1));
        entity.setUserAvatar(cursor.isNull(i + 2) ? null : cursor.getString(i + 2));
        entity.setUserName(cursor.isNull(i + 3) ? null : cursor.getString(i + 3));
        entity.setLastContent(cursor.isNull(i + 4) ? null : cursor.getString(i + 4));
        entity.setLastTime(cursor.isNull(i + 5) ? null : cursor.getString(i + 5));
        entity.setUnReadCount(cursor.isNull(i + 6) ? null : cursor.getString(i + 6));
    }

    @Override
    public Object readKey(Cursor cursor, int i) {
        return cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }

    /**
     * j is the row id SQLite returned for the insert, and writing it into the entity lets later
     * getKey calls, updates and deletes target the new row. For example, if id was null and the
     * largest _id was 7, SQLite normally assigns 8 and the entity's id becomes 8.
     */
    @Override
    protected Object updateKeyAfterInsert(Object o, long j) {
        ((ChatListBean) o).setId(Long.valueOf(j));
        return Long.valueOf(j);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    private ChatListBeanDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public ChatListBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Must only run on a database that lacks the table, since execSQL throws an SQLException if
     * CHAT_LIST_BEAN already exists. The columns are written in ordinal order, and _id INTEGER
     * PRIMARY KEY makes that column an alias of SQLite's row id.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        // no IF NOT EXISTS clause
        sb.append("");
        sb.append("'CHAT_LIST_BEAN' (");
        sb.append("'_id' INTEGER PRIMARY KEY ,");
        sb.append("'USER_ID' TEXT,");
        sb.append("'USER_AVATAR' TEXT,");
        sb.append("'USER_NAME' TEXT,");
        sb.append("'LAST_CONTENT' TEXT,");
        sb.append("'LAST_TIME' TEXT,");
        sb.append("'UN_READ_COUNT' TEXT);");
        db.execSQL(sb.toString());
    }

    /**
     * IF EXISTS turns dropping a missing table into a no-op instead of an error, so this can run
     * before createTable on any database.
     */
    public static void dropTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append("IF EXISTS ");
        sb.append("'CHAT_LIST_BEAN'");
        db.execSQL(sb.toString());
    }

    private static void bindStatement(SQLiteStatement statement, ChatListBean entity) {
        statement.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            statement.bindString(2, userId);
        }
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            statement.bindString(3, userAvatar);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            statement.bindString(4, userName);
        }
        String lastContent = entity.getLastContent();
        if (lastContent != null) {
            statement.bindString(5, lastContent);
        }
        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            statement.bindString(6, lastTime);
        }
        String unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            statement.bindString(7, unReadCount);
        }
    }

    private static Long readId(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    private static ChatListBean readEntityFrom(Cursor cursor, int offset) {
        return new ChatListBean(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    private static void readEntityInto(Cursor cursor, ChatListBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnReadCount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    private static Long updateIdAfterInsert(ChatListBean entity, long id) {
        entity.setId(Long.valueOf(id));
        return Long.valueOf(id);
    }

    private static Long getIdOf(ChatListBean entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * Column metadata for queries: each Property carries its ordinal, Java type, field name,
     * primary-key flag and column name. The ordinals must equal the bind indexes minus one and the
     * cursor offsets used above, and only id is flagged as the primary key.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property userId = new Property(1, String.class, "userId", false, "USER_ID");
        public static final Property userAvatar = new Property(2, String.class, "userAvatar", false, "USER_AVATAR");
        public static final Property userName = new Property(3, String.class, "userName", false, "USER_NAME");
        public static final Property lastContent = new Property(4, String.class, "lastContent", false, "LAST_CONTENT");
        public static final Property lastTime = new Property(5, String.class, "lastTime", false, "LAST_TIME");
        public static final Property unReadCount = new Property(6, String.class, "unReadCount", false, "UN_READ_COUNT");
    }
}
