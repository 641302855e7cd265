/*
 * Maps ChatListBean rows, one per chat partner with the last message, its time and an unread
 * count, to the CHAT_LIST_BEAN SQLite table for greenDAO. The static methods manage the table.
 * AbstractDao calls bindValues to write a bean, readKey and readEntity to read one back, and
 * updateKeyAfterInsert to copy the rowid into it. Seven columns sit at fixed positions set by the
 * Property ordinals, from _id at 0 to UN_READ_COUNT at 6. The DDL order, the 1-based bind indexes
 * and the read offsets all follow that numbering.
 */
package com.calrofen.groupon.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calrofen.groupon.db.bean.ChatListBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ChatListBeanDao extends AbstractDao<ChatListBean, Long> {
    public static final String TABLENAME = "CHAT_LIST_BEAN";

    /**
     * Ordinals give the column positions: _id 0, USER_ID 1, USER_AVATAR 2, USER_NAME 3,
     * LAST_CONTENT 4, LAST_TIME 5, UN_READ_COUNT 6.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property LastContent = new Property(4, String.class, "lastContent", false, "LAST_CONTENT");
        public static final Property LastTime = new Property(5, String.class, "lastTime", false, "LAST_TIME");
        /**
         * The unread count is a String mapped to a TEXT column, so it comes back exactly as it was
         * stored, not as a number.
         */
        public static final Property UnReadCount = new Property(6, String.class, "unReadCount", false, "UN_READ_COUNT");
        public static final Property UserAvatar = new Property(2, String.class, "userAvatar", false, "USER_AVATAR");
        public static final Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public static final Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
    }

    public ChatListBeanDao(DaoConfig config) {
        super(config);
    }

    public ChatListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String clause;
        StringBuilder builder = new StringBuilder().append("CREATE TABLE ");
        // IF NOT EXISTS makes a repeat create a no-op instead of an SQL error.
        if (ifNotExists) {
            clause = "IF NOT EXISTS ";
        } else {
            clause = "";
        }
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the id of a
        // deleted row. The other six columns are TEXT in ordinal order.
        db.execSQL(builder.append(clause).append("'CHAT_LIST_BEAN' (").append("'_id' INTEGER PRIMARY KEY ," + "'USER_ID' TEXT," + "'USER_AVATAR' TEXT," + "'USER_NAME' TEXT," + "'LAST_CONTENT' TEXT," + "'LAST_TIME' TEXT," + "'UN_READ_COUNT' TEXT);").toString());
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        StringBuilder builder = new StringBuilder().append("DROP TABLE ");
        // With ifExists false, execSQL throws if the table is missing.
        String clause = ifExists ? "IF EXISTS " : "";
        db.execSQL(builder.append(clause).append("'CHAT_LIST_BEAN'").toString());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatListBean entity) {
        // The statement is reused for each entity. Clearing it first makes every field skipped
        // below NULL rather than the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite picks the next rowid on insert.
            stmt.bindLong(1, id.longValue());
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(3, userAvatar);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        String lastContent = entity.getLastContent();
        if (lastContent != null) {
            stmt.bindString(5, lastContent);
        }
        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(6, lastTime);
        }
        String unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            // Ordinal 6 binds at index 7 because statement parameters start at 1.
            stmt.bindString(7, unReadCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; a NULL there gives null.
        if (cursor.isNull(offset + 0)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public ChatListBean readEntity(Cursor cursor, int offset) {
        // Fields come from offset + 0 through offset + 6, each checked for NULL first. With offset
        // 0, the unread count is read from column 6.
        ChatListBean entity = new ChatListBean(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), !cursor.isNull(offset + 6) ? cursor.getString(offset + 6) : null);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatListBean entity, int offset) {
        String unReadCount = null;
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        int index = offset + 6;
        if (!cursor.isNull(index)) {
            unReadCount = cursor.getString(index);
        }
        entity.setUnReadCount(unReadCount);
    }

    @Override
    protected Long updateKeyAfterInsert(ChatListBean entity, long rowId) {
        // Stores the rowid SQLite chose in the bean so the row can be found by key later.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(ChatListBean entity) {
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
