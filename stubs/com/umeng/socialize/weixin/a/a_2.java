/*
 * Stand-in for the share SDK's renamed WeChat SSO handler base: gives the WeChat callback
 * activity (weixin.c.a_2) the messenger API and the handler of its requests and answers.
 * No messenger app is present: the API finds nothing in an intent, and requests and answers
 * have nothing waiting for them.
 */
package com.umeng.socialize.weixin.a;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class a_2 extends UMSsoHandler {

    private final IWXAPI api = new IWXAPI() {
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    };

    private final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
        }
    };

    protected a_2(int requestCode, SHARE_MEDIA platform, String appId) {
        super(requestCode, platform, appId);
    }

    /** The messenger API. */
    public IWXAPI e() {
        return api;
    }

    /** The handler of the messenger's requests and answers. */
    public IWXAPIEventHandler d() {
        return eventHandler;
    }
}
