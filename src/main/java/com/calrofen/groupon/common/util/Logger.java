package com.calrofen.groupon.common.util;

import android.util.Log;

/**
 * 调试日志
 */
public class Logger {

    private static final String TAG = "groupon";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
