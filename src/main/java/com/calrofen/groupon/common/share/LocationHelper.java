/*
 * Shares one helper whose context is replaced by each getInstance call that passes a non-null
 * context. waitingForNetwork links locate() and the receiver: start() sets it from current
 * connectivity, the receiver calls locate() only while it is true, and locate() clears it once a
 * location request starts. start() itself never starts locating.
 */
package com.calrofen.groupon.common.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.calrofen.groupon.common.util.NetworkUtils;
import com.calrofen.groupon.core.merchant.location.LocationManager;

/**
 * 触发定位。start() 还注册一个网络变化的接收器 receiver：没有网络时不能定位，网络恢复后再定位一次。
 * receiver 注册在 start 所用的 Context 上，由页面在销毁时注销。
 */
public final class LocationHelper {

    private static LocationHelper instance;

    private Context context;

    /** 网络变化接收器，start 之后非空 */
    public BroadcastReceiver receiver;

    /** receiver 注册所在的 Context */
    private Context registeredContext;

    /** 是否在等网络恢复后再定位 */
    private boolean waitingForNetwork = false;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        // A later non-null context replaces the stored one, so locate() and start() use the most
        // recent caller's context.
        if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    /** 有网络时立即定位，否则等网络恢复 */
    public void locate() {
        // Without a network the flag is set and nothing is requested; the receiver retries when
        // connectivity returns.
        if (NetworkUtils.isNetworkAvailable(context, false)) {
            waitingForNetwork = false;
            LocationManager.getInstance().startLocation();
        } else {
            waitingForNetwork = true;
        }
    }

    /**
     * 注册网络变化接收器（每次调用重新注册在当前 Context 上，先注销上一次的）；无网络启动时网络恢复后定位。
     */
    public void start() {
        // The previous receiver is removed from the context it was registered on, which may differ
        // from the current one, so repeated start() calls do not stack receivers.
        if (receiver != null && registeredContext != null) {
            try {
                registeredContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // 已由页面注销
            }
        }
        // Set before the receiver is registered, so a broadcast that arrives right after
        // registration already sees the right state.
        waitingForNetwork = !NetworkUtils.isNetworkAvailable(context, false);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Checks with the broadcast's context. Once locate() succeeds the flag becomes
                // false, so later connectivity broadcasts do nothing.
                if (waitingForNetwork && NetworkUtils.isNetworkAvailable(ctx, false)) {
                    locate();
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
        // Remembered so the next start() unregisters from this context even if the stored context
        // has changed.
        registeredContext = context;
    }
}
