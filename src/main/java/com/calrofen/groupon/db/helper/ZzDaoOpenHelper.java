/*
 * Extends DaoMaster.DevOpenHelper and passes the database name and cursor factory straight to it.
 */
package com.calrofen.groupon.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calrofen.groupon.db.dao.DaoMaster;

/**
 * For creating the table in database
 */

public class ZzDaoOpenHelper extends DaoMaster.DevOpenHelper {
    public ZzDaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The upgrade is left entirely to the parent helper.
        super.onUpgrade(database, oldVersion, newVersion);
    }
}
