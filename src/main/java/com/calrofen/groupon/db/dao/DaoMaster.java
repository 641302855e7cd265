/*
 * Ties the eight entity DAOs to one SQLite database at schema version 2. The constructor registers
 * each DAO class to build the config map that newSession hands to DaoSession. OpenHelper creates
 * the tables on a new database, and DevOpenHelper rebuilds them on upgrade. createAllTables,
 * dropAllTables and the constructor must name the same DAOs.
 */
package com.calrofen.groupon.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * 主数据库：把各个DAO绑定到同一个数据库上（ChatListBeanDao 不在其中，聊天列表用 mychat 的库）。
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to both AbstractDaoMaster and SQLiteOpenHelper. Raising it makes
     * Android call onUpgrade on databases stored at a lower version.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ApiAddressBeanDao.createTable(db, ifNotExists);
        CategoryBeanDao.createTable(db, ifNotExists);
        CityBeanDao.createTable(db, ifNotExists);
        HistoryDynamicSearchBeanDao.createTable(db, ifNotExists);
        HistoryNewsSearchBeanDao.createTable(db, ifNotExists);
        HistoryShopSearchBeanDao.createTable(db, ifNotExists);
        SearchHistoryBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ApiAddressBeanDao.dropTable(db, ifExists);
        CategoryBeanDao.dropTable(db, ifExists);
        CityBeanDao.dropTable(db, ifExists);
        HistoryDynamicSearchBeanDao.dropTable(db, ifExists);
        HistoryNewsSearchBeanDao.dropTable(db, ifExists);
        HistoryShopSearchBeanDao.dropTable(db, ifExists);
        SearchHistoryBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
    }

    /**
     * A DAO class left out here has no entry in daoConfigMap, so the DaoSession constructor fails
     * with a NullPointerException when it clones that entry.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ApiAddressBeanDao.class);
        registerDaoClass(CategoryBeanDao.class);
        registerDaoClass(CityBeanDao.class);
        registerDaoClass(HistoryDynamicSearchBeanDao.class);
        registerDaoClass(HistoryNewsSearchBeanDao.class);
        registerDaoClass(HistoryShopSearchBeanDao.class);
        registerDaoClass(SearchHistoryBeanDao.class);
        registerDaoClass(UserBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so loading the same key twice in one session
        // returns the cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * This class is abstract because it does not implement onUpgrade; a subclass decides what
     * happens to an older stored version.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // false produces a plain CREATE TABLE. That is safe here only because this runs on a
            // new database, or in DevOpenHelper after every table has been dropped.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every row is lost: an upgrade from version 1 to 2 drops all eight tables that exist
            // and recreates them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
