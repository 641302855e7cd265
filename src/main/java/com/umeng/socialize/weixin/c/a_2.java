/*
 * Activity base that receives WeChat SDK intents. On create and on each new intent, a() asks m.a
 * for the object under code 10085 or 10086, depending on m.j(). It keeps that object in field a
 * only if it has the weixin handler type. b() then passes the current intent to that object's
 * IWXAPI, which calls back onReq or onResp here. Both callbacks forward to a.d() when it exists
 * and then close the activity.
 */
package com.umeng.socialize.weixin.c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.sso.x;

/**
 * 微信client需要调用的类,各自实现,继承于此类
 */
public abstract class a_2 extends Activity implements IWXAPIEventHandler {

    private final String b = a_2.class.getSimpleName();

    protected com.umeng.socialize.weixin.a.a_2 a = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a();
        Intent intent = getIntent();
        b();
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that b(), which reads getIntent(), handles the new intent rather
        // than the one that created the activity.
        setIntent(intent);
        a();
        b();
    }

    private void a() {
        m.b();
        int platformCode = m.j() == h.WEIXIN_CIRCLE ? 10085
                : 10086;
        x systemHandler;
        systemHandler = m.a(platformCode);

        if (systemHandler instanceof com.umeng.socialize.weixin.a.a_2) {
            a = ((com.umeng.socialize.weixin.a.a_2) systemHandler);
        }

    }

    private void b() {
        IWXAPI wxApi = null;

        if (a != null) {
            wxApi = a.e();
        }

        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    private IWXAPI c() {
        IWXAPI wxApi = null;

        if (a != null) {
            wxApi = a.e();
        }

        return wxApi;
    }

    @Override
    public void onResp(BaseResp resp) {
        if (a != null) {
            a.d().onResp(resp);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        if (a != null) {
            a.d().onReq(req);
        }
        finish();
    }
}
