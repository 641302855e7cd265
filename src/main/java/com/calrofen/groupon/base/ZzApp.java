package com.calrofen.groupon.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用的Application
 */
public class ZzApp extends Application {

    private static ZzApp instance;

    public static ZzApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.context = this;
    }
}
