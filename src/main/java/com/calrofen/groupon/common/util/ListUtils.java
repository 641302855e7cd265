package com.calrofen.groupon.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新的收尾：记录刷新时间，一段时间后收起刷新圈(数据回来前也不会一直转)。
 */
public class ListUtils {

    /** 刷新圈最长显示时间 */
    private static final long REFRESH_TIMEOUT = 3000L;
    private static final String PREFS_NAME = "list_refresh";
    private static final String KEY_LAST_REFRESH = "last_refresh_time";

    public static void handleRefresh(final SwipeRefreshLayout refreshLayout, Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            sp.edit().putLong(KEY_LAST_REFRESH, System.currentTimeMillis()).apply();
        }
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, REFRESH_TIMEOUT);
    }
}
