/*
 * Static slot for the application Context, set in ZzApp.onCreate and null before that.
 */
package com.calrofen.groupon.base;

import android.content.Context;

/**
 * 应用级Context的持有者，由ZzApp在启动时设置。
 */
public class AppContext {

    public static Context context;

    public static Context getContext() {
        return context;
    }
}
