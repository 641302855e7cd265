/*
 * Handles the Sina Weibo authorization outcome from the social SDK and starts the app's Weibo
 * login from the returned uid and token. onStart shows the loading message and clears the
 * manager's authInProgress flag, and onComplete sets it after sending a login, so within one
 * authorization only the first completion with a token triggers a request. Error, cancel and any
 * bundle without a uid or token show a failure toast and dismiss the loading dialog.
 */
package com.calrofen.groupon.core.user.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.common.xutils.http.RequestParams;

final class SinaAuthListener implements SocializeListeners.UMAuthListener {
	final SocialLoginManager manager;
	final Activity activity;
	final ResponseListener callback;

	SinaAuthListener(SocialLoginManager manager, Activity activity, ResponseListener callback) {
		this.manager = manager;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onStart(SHARE_MEDIA platform) {
		LoadingDialog.showMessage(activity,"正在登录！");
		manager.authInProgress = false;
	}

	@Override
	public final void onComplete(Bundle value, SHARE_MEDIA platform) {
		// If the bundle is null or has no uid, the login is reported as failed and the loading
		// dialog is dismissed.
		if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
			value.keySet();
			String openId = null;

			// An empty or missing access_token falls back to access_key; if that is null too,
			// login fails below.
			String accessToken = value.getString("access_token");
			if (accessToken == null || "".equals(accessToken)) {
				accessToken = value.getString("access_key");
			}
			String httpsValue = value.getString("uid");
			openId = httpsValue;
			if (accessToken != null) {
				RequestParams params = new RequestParams();
				params.c("access_token", accessToken);
				params.c("uid", httpsValue);
				// The flag guards against a second completion sending a second login before the
				// next onStart resets it.
				if (!manager.authInProgress) {
					// 登录接口调用
					LoginRequester.getInstance();
					LoginRequester.loginBySina(callback, openId, accessToken);
					manager.authInProgress = true;
				}
			} else {
				Toast.makeText(activity, "微博登录失败", Toast.LENGTH_SHORT).show();
				LoadingDialog.dismiss();
			}
		} else {
			Toast.makeText(activity, "微博登录失败", Toast.LENGTH_SHORT).show();
			LoadingDialog.dismiss();
		}
	}

	@Override
	public final void onError(SocializeException error, SHARE_MEDIA platform) {
		Toast.makeText(activity, "微博登录失败", Toast.LENGTH_SHORT).show();
		LoadingDialog.dismiss();
	}

	@Override
	public final void onCancel(SHARE_MEDIA platform) {

		Toast.makeText(activity, "微博登录取消", Toast.LENGTH_SHORT).show();
		LoadingDialog.dismiss();
	}
}
