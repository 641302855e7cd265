/*
 * Stand-in for the share SDK's WeChat handler: the friend chat (request code 10086), or Moments
 * (10085) after f().
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMWXHandler extends com.umeng.socialize.weixin.a.a_2 {

    public static final int REQUEST_CODE = 10086;
    public static final int CIRCLE_REQUEST_CODE = 10085;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(REQUEST_CODE, SHARE_MEDIA.WEIXIN, appId);
    }

    /** setToCircle(true): this handler serves WeChat Moments. */
    public void f() {
        setTarget(CIRCLE_REQUEST_CODE, SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
