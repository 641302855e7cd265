/*
 * Converts dp to px with the display density of a given Context. Without one, it falls back to the
 * Context saved by init, then AppContext, then the system resources. init also caches the screen
 * width and height and copies the width into ThemeResources. All the alias methods end in dip2px.
 */
package com.calrofen.groupon.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.calrofen.groupon.base.AppContext;
import com.calrofen.groupon.base.ThemeResources;

/**
 * 屏幕尺寸与dp/px换算。init缓存屏幕宽高；不带Context的换算用init或应用的Context。
 */
public class DensityUtils {

    /** 屏幕宽度(px)，init之后有效 */
    public static int screenWidth;
    /** 屏幕高度(px)，init之后有效 */
    public static int screenHeight;

    private static Context appContext;

    /**
     * 记录屏幕宽高
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Keeps the application Context so that later conversions without a Context still use the
        // app's density.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        ThemeResources.screenWidth = screenWidth;
    }

    private static float density(Context context) {
        if (context == null) {
            context = appContext != null ? appContext : AppContext.getContext();
        }
        // Even with no Context at all, Resources.getSystem() still supplies a density.
        return context != null ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * dp转px(四舍五入)
     */
    public static int dip2px(Context context, double dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
        return (int) (dpValue * density(context) + 0.5f);
    }

    public static int dip2px(double dpValue) {
        return dip2px(null, dpValue);
    }

    public static int dp2px(Context context, double dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp2px(double dpValue) {
        return dip2px(null, dpValue);
    }

    public static int dpToPx(Context context, double dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(double dpValue) {
        return dip2px(null, dpValue);
    }

    public static int dipToPx(Context context, double dpValue) {
        return dip2px(context, dpValue);
    }

    public static int toPx(double dpValue) {
        return dip2px(null, dpValue);
    }
}
