/*
 * Handles the QQ authorization outcome reported by the social SDK. On success it reads the access
 * token and openid from the returned bundle and starts the app's QQ login with the caller's
 * ResponseListener; on error, cancel or a missing token it dismisses the shared loading dialog.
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

final class QqAuthListener implements SocializeListeners.UMAuthListener {
	final SocialLoginManager manager;
	final Activity activity;
	final ResponseListener callback;

	QqAuthListener(SocialLoginManager manager, Activity activity, ResponseListener callback) {
		this.manager = manager;
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Nothing is shown at start; the loading message appears only once a usable token arrives.
	 */
	@Override
	public final void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public final void onError(SocializeException error, SHARE_MEDIA platform) {
		Toast.makeText(activity, "授权错误"+error.getMessage()+error.getErrorCode(), Toast.LENGTH_SHORT).show();
		LoadingDialog.dismiss();
	}

	@Override
	public final void onComplete(Bundle bundle, SHARE_MEDIA platform) {
		String accessToken = bundle.getString("access_token"); // 获取accesstoken
		String openID = bundle.getString("openid");
		// A token that is null or a single character counts as failure; the openid is passed on
		// without any check and may be null.
		if (accessToken != null && accessToken.length() > 1) {
			// 登录接口调用
			LoadingDialog.showMessage(activity,"正在登录！");
			LoginRequester.getInstance();
			LoginRequester.loginByQq(callback, openID, accessToken);
		} else {
			Toast.makeText(activity, "QQ登录失败", Toast.LENGTH_SHORT).show();
			LoadingDialog.dismiss();
		}
	}

	@Override
	public final void onCancel(SHARE_MEDIA platform) {

		LoadingDialog.dismiss();
	}
}
