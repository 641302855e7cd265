package com.calrofen.groupon.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrofen.groupon.base.AppContext;

/**
 * 应用全局的SharedPreferences
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "groupon_prefs";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有存过时为true(首次提示类的开关：显示一次后存false)
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, true);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
