/*
 * Stand-in for the share SDK's QZone SSO handler (request code 5657).
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5657;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(REQUEST_CODE, SHARE_MEDIA.QZONE, appId);
    }
}
