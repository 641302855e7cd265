/*
 * Singleton that sets up the social SDK service once and starts OAuth for Sina Weibo, WeChat and
 * QQ, each with a platform listener that carries on to the app's login. Every login method calls
 * initSdk first, because shareService stays null until then. The QQ appId and appKey are static
 * and read from resources on each getInstance call, so getInstance must run before the first login
 * to supply them. authInProgress and weChatAuthorized are the flags the listener classes read and
 * write.
 */
package com.calrofen.groupon.core.user.login;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;

/**
 * 社会化登录管理.
 * 
 */
public class SocialLoginManager {

	private static String appId;
	private static String appKey;
	private static SocialLoginManager instance;
	private boolean initialized = false;

	UMSocialService shareService;

	public boolean weChatAuthorized = false;

	boolean authInProgress = false;

	/**
	 * 获取实例，并读取QQ平台的appId和appKey.
	 */
	public static SocialLoginManager getInstance(Context context) {

		// These are re-read on every call, even when the instance already exists.
		appId = context.getResources().getString(R.string.appid_qq);
		appKey = context.getResources().getString(R.string.appkey_qq);
		if (instance == null) {
			synchronized (SocialLoginManager.class) {
				if (instance == null) {
					instance = new SocialLoginManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param activity 上下文
	 */
	private void initSdk(Activity activity) {
		// Checked again under the class lock so concurrent first logins register the handlers
		// once; after reset() a new instance runs this again.
		if (!initialized) {
			synchronized (SocialLoginManager.class) {
				if (!initialized) {
					shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

					// 使用QQ的appId和appKey注册授权处理
					UMQQSsoHandler qqHandler = new UMQQSsoHandler(activity, appId, appKey);
					qqHandler.addToSocialSDK();

					QZoneSsoHandler qZoneHandler = new QZoneSsoHandler(activity, appId, appKey);
					qZoneHandler.addToSocialSDK();
					shareService.getConfig();
					
					SocializeConfig.setSsoHandler(new SinaSsoHandler());
					initialized = true;
				}
			}
		}
	}

	/**
	 * 执行新浪微博平台授权登录.
	 * 
	 * @param activity
	 *            上下文
	 */
	public final void loginWithSina(Activity activity, ResponseListener callback) {
		initSdk(activity);
		shareService.doOauthVerify(activity, SHARE_MEDIA.SINA, new SinaAuthListener(this, activity, callback));
	}
	
	public final void loginWithWeChat(Activity activity, ResponseListener callback) {
		initSdk(activity);
		// The WeChat handler is created and added on every WeChat login, unlike the QQ and Sina
		// handlers, which initSdk registers once.
		UMWXHandler wxHandler = new UMWXHandler(activity, activity.getResources().getString(R.string.appid_wx), activity
				.getResources().getString(R.string.appsecret_wx));
		wxHandler.addToSocialSDK();
		shareService.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new WeChatAuthListener(this, activity, callback));
	}

	/**
	 * 执行QQ平台授权登录.
	 * 
	 * @param activity
	 *            上下文
	 */
	public final void loginWithQq(Activity activity, ResponseListener callback) {
		initSdk(activity);

		shareService.getConfig();
		if ((UMQQSsoHandler) SocializeConfig.getSsoHandler(5658) != null) {
			UMQQSsoHandler.j();
		}
		shareService.doOauthVerify(activity, SHARE_MEDIA.QQ, new QqAuthListener(this, activity, callback));
	}

	/**
	 * 重置SNS单例.
	 */
	public static void reset() {
		if (instance != null) {
			instance = null;
		}
	}
}
