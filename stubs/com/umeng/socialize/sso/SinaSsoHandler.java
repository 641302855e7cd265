/*
 * Stand-in for the share SDK's Sina Weibo SSO handler (request code 5650).
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5650;

    public SinaSsoHandler() {
        super(REQUEST_CODE, SHARE_MEDIA.SINA, null);
    }
}
