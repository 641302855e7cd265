/*
 * Stand-in for the share SDK's SMS share handler (request code 5659).
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmsHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5659;

    public SmsHandler() {
        super(REQUEST_CODE, SHARE_MEDIA.SMS, null);
    }
}
