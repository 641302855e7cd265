/*
 * Sets up the greenDAO schema for the chat database, made of the tables of UserChatDetailBeanDao
 * and ChatListBeanDao. The constructor registers both DAO classes with the base master so that its
 * config map holds one entry for each, and each session built here receives that map.
 * DatabaseOpenHelper creates both tables when a new database is opened. DropAllOpenHelper handles
 * a version change by dropping both tables and creating them again, so stored rows are lost on
 * upgrade.
 */
package com.calrofen.groupon.core.user.mychat.chat.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public final class ChatDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base master and to SQLiteOpenHelper, so raising it sends an existing
     * database through onUpgrade, which for DropAllOpenHelper empties both tables.
     */
    public static final int SCHEMA_VERSION = 8;

    public static void createAllTables(SQLiteDatabase paramSQLiteDatabase) {
        UserChatDetailBeanDao.createTable(paramSQLiteDatabase);
        ChatListBeanDao.createTable(paramSQLiteDatabase);
    }

    public static void dropAllTables(SQLiteDatabase paramSQLiteDatabase) {
        UserChatDetailBeanDao.dropTable(paramSQLiteDatabase);
        ChatListBeanDao.dropTable(paramSQLiteDatabase);
    }

    public ChatDaoMaster(SQLiteDatabase paramSQLiteDatabase) {
        super(paramSQLiteDatabase, SCHEMA_VERSION);
        // Each registration adds a DaoConfig keyed by the DAO class, and DaoSession looks the
        // configs up by these same keys, so a DAO not registered here would give DaoSession a null
        // config.
        registerDaoClass((Class) UserChatDetailBeanDao.class);
        registerDaoClass((Class) ChatListBeanDao.class);
    }

    public final DaoSession createDefaultSession() {
        // Session scope has each session cache loaded entities by key, so repeated loads in one
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    private DaoSession createSession(IdentityScopeType paramType) {
        return new DaoSession(db, paramType, daoConfigMap);
    }

    /**
     * Subclasses must supply onUpgrade; this class only fixes the schema version and creates the
     * tables for a new database.
     */
    public static abstract class DatabaseOpenHelper extends SQLiteOpenHelper {

        public DatabaseOpenHelper(Context paramContext, String paramString) {
            super(paramContext, paramString, null, ChatDaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            ChatDaoMaster.createAllTables(db);
        }
    }

    @Override
    public final AbstractDaoSession newSession() {
        return createDefaultSession();
    }

    @Override
    public final AbstractDaoSession newSession(IdentityScopeType paramType) {
        return new DaoSession(db, paramType, daoConfigMap);
    }

    public static class DropAllOpenHelper extends ChatDaoMaster.DatabaseOpenHelper {
        public DropAllOpenHelper(Context paramContext, String paramString) {
            super(paramContext, paramString);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            new StringBuilder("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion)
                    .append(" by dropping all tables");
            ChatDaoMaster.dropAllTables(db);
            // Creating the tables again right after the drop leaves an empty database at the new
            // version rather than one with no tables.
            onCreate(db);
        }
    }
}
