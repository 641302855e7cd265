/*
 * Receives WeChat platform info requested by WeChatAuthListener. On status 200 with data, it
 * stores the unionid on that listener and sends the WeChat login with the earlier openid and
 * token. weChatAuthorized is set when fetching starts and cleared after any completion, success or
 * failure.
 */
package com.calrofen.groupon.core.user.login;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.calrofen.groupon.common.util.LoadingDialog;

import java.util.Map;
import java.util.Set;

final class WeChatUserInfoListener implements SocializeListeners.UMDataListener {
	final WeChatAuthListener parent;
	final String accessToken;
	final String openId;

	WeChatUserInfoListener(WeChatAuthListener parent, String accessToken, String openId) {
		this.parent = parent;
		this.accessToken = accessToken;
		this.openId = openId;
	}

	@Override
	public final void onStart() {
		Toast.makeText(parent.activity, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
		parent.manager.weChatAuthorized = true;
	}

	@Override
	public final void onComplete(int status, Map<String, Object> info) {
		if (status == 200 && info != null) {
			StringBuilder sb = new StringBuilder();
			Set<String> keys = info.keySet();
			for (String key : keys) {
				sb.append(key + "=" + info.get(key).toString() + "\r\n");
			}

			parent.unionId = (String) info.get("unionid");
			// As in the QQ flow, a null or one-character token counts as failure, even when the
			// user info was fetched.
			if (accessToken != null && accessToken.length() > 1) {
				// 登录接口调用
				LoginRequester.getInstance();
				LoginRequester.loginByWeChat(parent.callback, openId, accessToken, parent.unionId);
			} else {
				Toast.makeText(parent.activity, "微信登录失败", Toast.LENGTH_SHORT).show();
				LoadingDialog.dismiss();
			}
		} else {
			Toast.makeText(parent.activity, "微信登录失败", Toast.LENGTH_SHORT).show();
			LoadingDialog.dismiss();
		}
		parent.manager.weChatAuthorized = false;
	}
}
