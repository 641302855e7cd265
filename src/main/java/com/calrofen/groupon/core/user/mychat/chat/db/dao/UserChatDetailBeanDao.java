/*
 * Maps UserChatDetailBean objects to the USER_CHAT_DETAIL_BEAN SQLite table under greenDAO's
 * AbstractDao. The base class calls bindValues when writing, readEntity or readKey when reading a
 * cursor, and updateKeyAfterInsert once an insert returns a row id. All of these share one column
 * order, fixed by the Properties ordinals and the createTable text: _id, USER_ID, TYPE, MESSAGE,
 * MESSAGE_TYPE, MESSAGE_STATE, MSSAGE_TIME, IS_SEND. createTable also builds an index on USER_ID.
 */
package com.calrofen.groupon.core.user.mychat.chat.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class UserChatDetailBeanDao extends AbstractDao {
    public static final String TABLENAME = "USER_CHAT_DETAIL_BEAN";

    @Override
    protected void bindValues(SQLiteStatement statement, Object o) {
        UserChatDetailBean entity = (UserChatDetailBean) o;
        // Resets every parameter to NULL first, because one statement can be bound for many
        // entities in turn. A null field below is not bound at all, so it is written as NULL
        // rather than the previous entity's value.
        statement.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            statement.bindString(2, userId);
        }
        Integer type = entity.getType();
        // When set, type is widened to a long for the TYPE INTEGER column at parameter 3. When it
        // is null, parameter 3 stays NULL after clearBindings.
        if (type != null) {
            statement.bindLong(3, (long) type);
        }
        String message = entity.getMessage();
        if (message != null) {
            statement.bindString(4, message);
        }
        String messageType = entity.getMessageType();
        if (messageType != null) {
            statement.bindString(5, messageType);
        }
        String messageState = entity.getMessageState();
        if (messageState != null) {
            statement.bindString(6, messageState);
        }
        String messageTime = entity.getMessageTime();
        if (messageTime != null) {
            statement.bindString(7, messageTime);
        }
        Integer isSend = entity.getIsSend();
        // isSend is the last column, parameter 8; for example, 1 binds as 1L and reads back
        // through getInt as 1.
        if (isSend != null) {
            statement.bindLong(8, (long) isSend.intValue());
        }
    }

    @Override
    public Object getKey(Object o) {
        UserChatDetailBean entity = (UserChatDetailBean) o;
        // Returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    public Object readEntity(Cursor cursor, int i) {
        // The offset i is where this entity's columns begin in the cursor row. The two Integer
        // columns go through getInt only after isNull, because getInt returns 0 for NULL. For
        // example, a row with TYPE NULL and IS_SEND 0 gives type null and isSend 0, keeping the
        // two cases distinct.
        return new UserChatDetailBean(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : Integer.valueOf(cursor.getInt(i + 2)), cursor.isNull(i + 3) ? null : cursor.getString(i + 3), cursor.isNull(i + 4) ? null : cursor.getString(i + 4), cursor.isNull(i + 5) ? null : cursor.getString(i + 5), cursor.isNull(i + 6) ? null : cursor.getString(i + 6), cursor.isNull(i + 7) ? null : Integer.valueOf(cursor.getInt(i + 7)));
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int i) {
        // Overwrites every field of an existing instance from the same cursor positions the
        // constructing readEntity uses.
        UserChatDetailBean entity = (UserChatDetailBean) o;
        entity.setId(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)));
        entity.setUserId(cursor.isNull(i + 1) ? null : cursor.getString(i + 1));
        entity.setType(cursor.isNull(i + 2) ? null : Integer.valueOf(cursor.getInt(i + 2)));
        entity.setMessage(cursor.isNull(i + 3) ? null : cursor.getString(i + 3));
        entity.setMessageType(cursor.isNull(i + 4) ? null : cursor.getString(i + 4));
        entity.setMessageState(cursor.isNull(i + 5) ? null : cursor.getString(i + 5));
        entity.setMessageTime(cursor.isNull(i + 6) ? null : cursor.getString(i + 6));
        entity.setIsSend(cursor.isNull(i + 7) ? null : Integer.valueOf(cursor.getInt(i + 7)));
    }

    @Override
    public Object readKey(Cursor cursor, int i) {
        return cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }

    /**
     * j is the row id SQLite produced for the insert, and storing it in the entity lets later
     * updates and deletes by key find the row. For example, inserting with a null id into a table
     * whose largest _id is 12 normally yields 13, which becomes the entity's id.
     */
    @Override
    protected Object updateKeyAfterInsert(Object o, long j) {
        ((UserChatDetailBean) o).setId(Long.valueOf(j));
        return Long.valueOf(j);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    private UserChatDetailBeanDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public UserChatDetailBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Must only run on a database without this table, since execSQL throws an SQLException if it
     * exists. The column text must stay identical to the Properties column names, including
     * MSSAGE_TIME, because queries built from those properties refer to the columns by name.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        // no IF NOT EXISTS clause
        sb.append("");
        sb.append("'USER_CHAT_DETAIL_BEAN' (");
        sb.append("'_id' INTEGER PRIMARY KEY ,");
        sb.append("'USER_ID' TEXT,");
        sb.append("'TYPE' INTEGER,");
        sb.append("'MESSAGE' TEXT,");
        sb.append("'MESSAGE_TYPE' TEXT,");
        sb.append("'MESSAGE_STATE' TEXT,");
        sb.append("'MSSAGE_TIME' TEXT,");
        sb.append("'IS_SEND' INTEGER);");
        db.execSQL(sb.toString());
        // The index is created in a second execSQL after the table exists because it refers to
        // that table. It serves lookups filtered by USER_ID, and creating it again on the same
        // database also throws.
        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE INDEX ");
        sb2.append("");
        sb2.append("IDX_USER_CHAT_DETAIL_BEAN_USER_ID ON USER_CHAT_DETAIL_BEAN (USER_ID);");
        db.execSQL(sb2.toString());
    }

    /**
     * IF EXISTS makes a missing table a no-op. SQLite deletes a table's indexes along with it, so
     * IDX_USER_CHAT_DETAIL_BEAN_USER_ID goes too.
     */
    public static void dropTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append("IF EXISTS ");
        sb.append("'USER_CHAT_DETAIL_BEAN'");
        db.execSQL(sb.toString());
    }

    private static void bindStatement(SQLiteStatement statement, UserChatDetailBean entity) {
        statement.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            statement.bindString(2, userId);
        }
        Integer type = entity.getType();
        if (type != null) {
            statement.bindLong(3, (long) type);
        }
        String message = entity.getMessage();
        if (message != null) {
            statement.bindString(4, message);
        }
        String messageType = entity.getMessageType();
        if (messageType != null) {
            statement.bindString(5, messageType);
        }
        String messageState = entity.getMessageState();
        if (messageState != null) {
            statement.bindString(6, messageState);
        }
        String messageTime = entity.getMessageTime();
        if (messageTime != null) {
            statement.bindString(7, messageTime);
        }
        Integer isSend = entity.getIsSend();
        if (isSend != null) {
            statement.bindLong(8, (long) isSend.intValue());
        }
    }

    private static Long readId(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    private static UserChatDetailBean readEntityFrom(Cursor cursor, int offset) {
        return new UserChatDetailBean(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7)));
    }

    private static void readEntityInto(Cursor cursor, UserChatDetailBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessageState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessageTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSend(cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7)));
    }

    private static Long updateIdAfterInsert(UserChatDetailBean entity, long id) {
        entity.setId(Long.valueOf(id));
        return Long.valueOf(id);
    }

    private static Long getIdOf(UserChatDetailBean entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }
    /**
     * Each Property carries its ordinal, Java type, field name, primary-key flag and column name,
     * and the ordinals match the bind indexes minus one and the cursor offsets. The messageTime
     * property uses the field name mssageTime and the column MSSAGE_TIME, which must match
     * createTable.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property userId = new Property(1, String.class, "userId", false, "USER_ID");
        public static final Property type = new Property(2, Integer.class, "type", false, "TYPE");
        public static final Property message = new Property(3, String.class, "message", false, "MESSAGE");
        public static final Property messageType = new Property(4, String.class, "messageType", false, "MESSAGE_TYPE");
        public static final Property messageState = new Property(5, String.class, "messageState", false, "MESSAGE_STATE");
        public static final Property messageTime = new Property(6, String.class, "mssageTime", false, "MSSAGE_TIME");
        public static final Property isSend = new Property(7, Integer.class, "isSend", false, "IS_SEND");
    }
}
