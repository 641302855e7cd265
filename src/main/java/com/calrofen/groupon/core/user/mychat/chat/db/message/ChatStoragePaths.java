/*
 * Holds the chat root folder on external storage, beneath which ChatDbManager creates per-user
 * folders.
 */
package com.calrofen.groupon.core.user.mychat.chat.db.message;

import android.os.Environment;

public final class ChatStoragePaths {
    public static final String chatRootPath = (Environment.getExternalStorageDirectory().toString() + "/Android/data/" + "com.calrofen.customer" + "/chat/");
}
