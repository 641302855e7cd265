/*
 * Opens the chat database at the given file name through ChatDaoMaster.DropAllOpenHelper;
 * onUpgrade passes the database and both version numbers unchanged to that parent.
 */
package com.calrofen.groupon.core.user.mychat.chat.db.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calrofen.groupon.core.user.mychat.chat.db.dao.ChatDaoMaster;

public final class ChatOpenHelper extends ChatDaoMaster.DropAllOpenHelper {


    public ChatOpenHelper(Context context, String name) {
        super(context, name);

    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int i, int i2) {
        super.onUpgrade(database, i, i2);
    }
}
