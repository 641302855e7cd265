/*
 * Maps UserBean objects to rows of a USER_BEAN table for greenDAO: an auto-incremented _id plus
 * phone, nick, HEAD_PIC, UID, SID, signature, sex and birthday columns. createTable and dropTable
 * manage the schema. bindValues fills a statement from an entity, and readKey and both readEntity
 * overloads rebuild one from a cursor row. A property's ordinal is its column position, its bind
 * index minus one and its cursor offset. Adding or reordering a field therefore means changing
 * CREATE TABLE, Properties, bindValues and both readers together.
 */
package com.calrofen.groupon.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calrofen.groupon.db.bean.UserBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of UserBean to USER_BEAN, keyed by a Long row id.
 */
public class UserBeanDao extends AbstractDao<UserBean, Long> {
    public static final String TABLENAME = "USER_BEAN";

    public static class Properties {
        /**
         * Only Id is marked as the primary key; the other eight properties map to plain columns at
         * ordinals 1 to 8.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public static final Property Nick = new Property(2, String.class, "nick", false, "NICK");
        public static final Property HeadPic = new Property(3, String.class, "headPic", false, "HEAD_PIC");
        public static final Property Uid = new Property(4, String.class, "uid", false, "UID");
        public static final Property Sid = new Property(5, String.class, "sid", false, "SID");
        public static final Property Signature = new Property(6, String.class, "signature", false, "SIGNATURE");
        /**
         * Sex is a nullable Integer kept in an INTEGER column.
         */
        public static final Property Sex = new Property(7, Integer.class, "sex", false, "SEX");
        public static final Property Birthday = new Property(8, String.class, "birthday", false, "BIRTHDAY");
    }

    public UserBeanDao(DaoConfig config) {
        super(config);
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id accepts NULL, so an entity with only some fields set can still
        // be stored.
        db.execSQL("CREATE TABLE " + constraint + "'USER_BEAN' (" + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + "'PHONE' TEXT ," + "'NICK' TEXT ," + "'HEAD_PIC' TEXT ," + "'UID' TEXT ," + "'SID' TEXT ," + "'SIGNATURE' TEXT ," + "'SEX' INTEGER ," + "'BIRTHDAY' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_BEAN'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Resets every parameter to NULL first, because the statement may be reused and each null
        // field below is skipped rather than bound.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // With a null id nothing is bound here, and SQLite assigns a fresh row id on insert.
            stmt.bindLong(1, id);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            // Each field binds at its ordinal plus one, so phone (ordinal 1) goes to index 2 and
            // birthday (ordinal 8) to index 9.
            stmt.bindString(2, phone);
        }
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(3, nick);
        }
        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(4, headPic);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(6, sid);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(7, signature);
        }
        Integer sex = entity.getSex();
        if (sex != null) {
            // The Integer is unboxed and widened to long for binding into the INTEGER column.
            stmt.bindLong(8, sex);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the row; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 8, and each NULL column becomes a null
        // field.
        UserBean entity = new UserBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Refreshes an existing instance in place, replacing each of the nine fields, including
        // those that are now NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNick(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSignature(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Read back with getInt to match the Integer field written through bindLong.
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // Copies the row id SQLite chose for the new row into the entity, so it has its key after
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserBean entity) {
        // Null-safe: a null entity has no key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
