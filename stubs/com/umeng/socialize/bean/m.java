/*
 * Stand-in for the share SDK's renamed SSO entry (used by the activities that forward results
 * and by the WeChat callback activity): looks up the SSO handler of a request code and tells which
 * WeChat target the last request went to.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class m {

    private static volatile h lastWeChatTarget = h.WEIXIN;

    private m() {
    }

    /** The SSO handler registered for the request code, or null. */
    public static UMSsoHandler a(int requestCode) {
        return SocializeConfig.getSsoHandler(requestCode);
    }

    /** Prepares the shared config; it is static in the stand-in, so there is nothing to load. */
    public static void b() {
    }

    /** The WeChat target (friend or Moments) of the last WeChat request. */
    public static h j() {
        return lastWeChatTarget;
    }

    /** Records the target of a WeChat request; other platforms leave it unchanged. */
    public static void setLastPlatform(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            lastWeChatTarget = h.WEIXIN;
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            lastWeChatTarget = h.WEIXIN_CIRCLE;
        }
    }
}
