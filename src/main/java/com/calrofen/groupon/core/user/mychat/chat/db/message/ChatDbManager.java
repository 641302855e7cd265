/*
 * Opens and holds one SQLite chat database per user key, shared through a single lazily created
 * instance. init must run before getDaoSession returns anything but null. It derives a per-user
 * folder on external storage, opens the database file there through ChatOpenHelper, and wraps it
 * in a ChatDaoMaster and a DaoSession. It then initialises the two DAO helpers, and close releases
 * the database.
 */
package com.calrofen.groupon.core.user.mychat.chat.db.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calrofen.groupon.core.user.mychat.chat.db.dao.ChatDaoMaster;
import com.calrofen.groupon.core.user.mychat.chat.db.dao.DaoSession;
import com.calrofen.groupon.db.helper.ChatDetailDaoHelper;
import com.calrofen.groupon.db.helper.ChatUserListDaoHelper;

import java.io.File;

public class ChatDbManager {
    private String dbName;
    private String dbPath;

    private ChatDaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase database;
    private Context context;
    private String userDir;
    private static ChatDbManager instance = null;

    /**
     * The lock is taken only while instance is still null, and the second check inside it stops
     * two threads that both passed the first check from creating two managers.
     */
    public static ChatDbManager getInstance() {
        if (instance == null) {
            synchronized (ChatDbManager.class) {
                if (instance == null) {
                    instance = new ChatDbManager();
                }
            }
        }

        return instance;
    }

    public final void init(Context context, String userKey) {
        //userDir
        this.context = context;
        // userKey must be non-null because its hashCode is called. For example, "abc" has hashCode
        // 96354, giving the folder chatRootPath + "96354/" and the database file
        // …/96354/db/chat_db_96354; a negative hash just adds a minus sign to these names.
        this.userDir = ChatStoragePaths.chatRootPath + userKey.hashCode() + "/";


        //dbPath
        File file = new File(this.userDir + "db" + "/");
        // mkdirs also creates any missing parent folders, which must exist before the helper can
        // create the database file inside them.
        if (!file.exists())
            file.mkdirs();
        this.dbPath = this.userDir + "db";


        //dbName
        this.dbName = "chat_db_" + userKey.hashCode();

        ChatOpenHelper helper = new ChatOpenHelper(context, dbPath + "/" + dbName);
        this.database = helper.getWritableDatabase();
        this.daoMaster = new ChatDaoMaster(database);
        this.daoSession = daoMaster.createDefaultSession();

        // Runs last, once daoSession has been set.
        ChatUserListDaoHelper.getInstance().initDao();
        ChatDetailDaoHelper.getInstance().initDao();
    }

    private String prepareDbPath(String userKey) {
        this.userDir = ChatStoragePaths.chatRootPath + userKey.hashCode() + "/";

        File file = new File(this.userDir + "db" + "/");
        if (!file.exists()) file.mkdirs();

        this.dbPath = this.userDir + "db";
        this.dbName = "chat_db_" + userKey.hashCode();

        return this.dbPath + "/" + this.dbName;
    }


    /**
     * Does nothing before init or when the database is already closed.
     */
    public final void close() {
        if (this.database != null && this.database.isOpen()) {
            this.database.close();
        }
    }

    public final boolean isOpen() {
        return database != null ? this.database.isOpen() : false;
    }


    private String getDbName() {
        return this.dbName;
    }

    private void setDbName(String dbName) {
        this.dbName = dbName;
    }

    private String getDbPath() {
        return this.dbPath;
    }

    private void setDbPath(String dbPath) {
        this.dbPath = dbPath;
    }


    private ChatDaoMaster getDaoMaster() {
        return this.daoMaster;
    }


    public final DaoSession getDaoSession() {
        return this.daoSession;
    }


    public final String getUserDir() {
        return this.userDir;
    }

    private void setUserDir(String userDir) {
        this.userDir = userDir;
    }


}
