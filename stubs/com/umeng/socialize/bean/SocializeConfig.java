/*
 * Stand-in for the share SDK's SocializeConfig: the platform order, the removed platforms and the
 * SSO handlers, registered by request code. One config is shared by the whole app.
 */
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private static final SparseArray<UMSsoHandler> handlers = new SparseArray<>();
    private static final List<String> platformOrder = new ArrayList<>();
    private static final List<SHARE_MEDIA> removedPlatforms = new ArrayList<>();

    private SocializeConfig() {
    }

    /** The shared config (what the service's getConfig() returns). */
    public static SocializeConfig getConfig() {
        return INSTANCE;
    }

    /** setPlatformOrder(keys): the share board lists the platforms in this order. */
    public static synchronized void a(String... order) {
        platformOrder.clear();
        platformOrder.addAll(Arrays.asList(order));
    }

    /** removePlatform(platforms) */
    public static synchronized void a(SHARE_MEDIA... remove) {
        for (SHARE_MEDIA platform : remove) {
            if (!removedPlatforms.contains(platform)) {
                removedPlatforms.add(platform);
            }
        }
    }

    /** setSsoHandler(handler) */
    public static void a(UMSsoHandler handler) {
        setSsoHandler(handler);
    }

    /** Registers the handler under its request code, replacing one registered before. */
    public static synchronized void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    /** The handler registered for the request code, or null. */
    public static synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }

    /** The handler registered for the platform, or null. */
    public static synchronized UMSsoHandler getSsoHandler(SHARE_MEDIA platform) {
        for (int i = 0; i < handlers.size(); i++) {
            if (handlers.valueAt(i).getPlatform() == platform) {
                return handlers.valueAt(i);
            }
        }
        return null;
    }

    /**
     * closeToast(): the SDK's own toasts after a share are turned off. The stand-in shows no
     * toasts, so there is nothing to turn off.
     */
    public void g() {
    }
}
