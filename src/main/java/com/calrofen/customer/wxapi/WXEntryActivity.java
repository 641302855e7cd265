/*
 * Entry screen that inherits WeChat intent handling from a_2. Replies still reach the base class,
 * but the empty onReq drops requests without closing the screen.
 */
package com.calrofen.customer.wxapi;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.c.a_2;

public class WXEntryActivity extends a_2 {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		super.onResp(resp);
	}

}
