/*
 * First stage of WeChat login: after OAuth completes it reads the access token and openid, then
 * asks the SDK for the WeChat user info through a WeChatUserInfoListener that performs the actual
 * login. It also holds the unionId that listener fills in, and it keeps the manager's
 * weChatAuthorized flag set during authorization, clearing it on error or cancel.
 */
package com.calrofen.groupon.core.user.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.common.util.LoadingDialog;

final class WeChatAuthListener implements SocializeListeners.UMAuthListener {
	final SocialLoginManager manager;
	final Activity activity;
	final ResponseListener callback;
	/**
	 * Null until WeChatUserInfoListener stores the unionid from the platform info.
	 */
	String unionId;

	WeChatAuthListener(SocialLoginManager manager, Activity activity, ResponseListener callback) {
		this.manager = manager;
		this.activity = activity;
		this.callback = callback;
		unionId = null;
	}

	@Override
	public final void onStart(SHARE_MEDIA platform) {
		Toast.makeText(activity, "授权开始", Toast.LENGTH_SHORT).show();
		LoadingDialog.showMessage(activity, "正在登录！");
		manager.weChatAuthorized = true;
	}

	@Override
	public final void onError(SocializeException error, SHARE_MEDIA platform) {
		Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT).show();
		LoadingDialog.dismiss();
		manager.weChatAuthorized = false;
	}

	@Override
	public final void onComplete(Bundle value, SHARE_MEDIA platform) {
		Toast.makeText(activity, "授权完成", Toast.LENGTH_SHORT).show();
		// Neither value is checked here; the token is checked only after the user info arrives.
		String accessToken = value.getString("access_token"); // 获取accesstoken
		String openID = value.getString("openid");

		manager.shareService.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new WeChatUserInfoListener(this, accessToken, openID));
	}

	@Override
	public final void onCancel(SHARE_MEDIA platform) {
		
		Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
		LoadingDialog.dismiss();
		// 授权取消
		manager.weChatAuthorized = false;
	}
}
