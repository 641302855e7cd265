/*
 * Stand-in for the share SDK's QQ SSO handler (request code 5658).
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

public class UMQQSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5658;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(REQUEST_CODE, SHARE_MEDIA.QQ, appId);
    }

    /** Drops the QQ session kept from an earlier authorization, so the next one starts afresh. */
    public static void j() {
        UMServiceFactory.clearSession(SHARE_MEDIA.QQ);
    }
}
