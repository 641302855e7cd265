/*
 * Stand-in for the share SDK's UMServiceFactory: one service per descriptor. The platforms'
 * authorization sessions (the last token of each platform) are shared by all services.
 */
package com.umeng.socialize.controller;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    private static final Map<String, UMSocialService> services = new HashMap<>();
    private static final Map<SHARE_MEDIA, Bundle> sessions = new EnumMap<>(SHARE_MEDIA.class);

    private UMServiceFactory() {
    }

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new SocialService();
            services.put(descriptor, service);
        }
        return service;
    }

    /** Forgets the platform's last authorization. */
    public static synchronized void clearSession(SHARE_MEDIA platform) {
        sessions.remove(platform);
    }

    static synchronized void putSession(SHARE_MEDIA platform, Bundle token) {
        sessions.put(platform, new Bundle(token));
    }

    static synchronized Bundle getSession(SHARE_MEDIA platform) {
        Bundle token = sessions.get(platform);
        return token == null ? null : new Bundle(token);
    }
}
