package com.calrofen.groupon.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrofen.groupon.ui.CustomToast;

/**
 * 网络是否可用
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * showToast为true时，没有网络会提示
     */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        boolean available = isNetworkAvailable(context);
        if (!available && showToast && context != null) {
            CustomToast.makeText(context, "网络不给力，请检查网络设置", android.widget.Toast.LENGTH_SHORT).show();
        }
        return available;
    }
}
