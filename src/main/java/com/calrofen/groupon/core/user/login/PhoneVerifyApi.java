/*
 * Builds user-module phone requests as NetTask objects and hands them to the shared
 * RequestDispatcher. As each task's TaskCallback, it turns the raw response text into a result
 * object stored on the task. Every request method fills a RequestParams with "_c"/"user" and an
 * action, tags the task with a numeric id, and passes this singleton as the callback, so
 * onTaskDone parses all of their responses. The id chosen at build time decides the parse: 4178
 * yields a LoginResult and every other id a BaseResult, and ids 4179 and 4180 are each shared by
 * two request methods.
 */
package com.calrofen.groupon.core.user.login;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.bean.login.LoginResult;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;

public class PhoneVerifyApi implements TaskCallback {
	private static PhoneVerifyApi instance;

	/**
	 * Lazy singleton: the null check is repeated inside the class lock so two threads racing past
	 * the first check still create only one instance.
	 */
	public static PhoneVerifyApi getInstance() {
		if (instance == null) {
			synchronized (PhoneVerifyApi.class) {
				if (instance == null) {
					instance = new PhoneVerifyApi();
				}
			}
		}
		return instance;
	}

	@Override
	public void onTaskDone(String context, NetTask task) {
		// Only task 4178 is parsed as a LoginResult; ids 4177, 4179 and 4180 fall through to the
		// default BaseResult parse.
		switch (task.taskId) {
		// 验证原手机号的结果按登录结果解析
		case 4178: {
			LoginResult loginResult = new LoginResult();
			try {
				loginResult.parse(context);
			} catch (ParseException e) {
				// A parse failure is only printed; the task still receives the LoginResult as it
				// stands, so listeners get a result object even for malformed text.
				e.printStackTrace();
			}
			task.setResult(loginResult);
			break;
		}

		default: {
			BaseResult data = new BaseResult();
			try {
				data.parse(context);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			task.setResult(data);
			break;
		}
		}
	}

	
	private void requestOriginalPhoneCode(ResponseListener responseListener) {
		RequestParams params = new RequestParams();
		params.c("_c", "user");
		params.c("_a", "getOriginalPhoneCode");
		NetTask task = new NetTask(4177, ApiConfig.apiPath, params,responseListener, this);
		task.method = HttpRequest.HttpMethod.GET;
		RequestDispatcher.getInstance().dispatch(task);
	}

	private void validateOriginalPhone(ResponseListener responseListener, String code) {
		RequestParams params = new RequestParams();
		params.c("_c", "user");
		params.c("_a", "validateOriginalPhone");
		params.c("code",code);
		NetTask task = new NetTask(4178, ApiConfig.apiPath, params,
				responseListener, this);
		task.method = HttpRequest.HttpMethod.GET;
		RequestDispatcher.getInstance().dispatch(task);
	}

	private void requestModifiedPhoneCode(ResponseListener responseListener, String phone) {
		RequestParams params = new RequestParams();
		params.c("_c", "user");
		params.c("_a", "getModifiedPhoneCode");
		params.c("phone", phone);
		NetTask task = new NetTask(4179, ApiConfig.apiPath, params,
				responseListener, this);
		task.method = HttpRequest.HttpMethod.GET;
		RequestDispatcher.getInstance().dispatch(task);
	}

	private void modifyUserPhone(ResponseListener responseListener, String key, String phone, String code) {
		RequestParams params = new RequestParams();
		params.b("_c", "user");
		params.b("_a", "modifyUserPhone");
		params.c("code", code);
		params.c("key", key);
		params.c("phone", phone);
		NetTask task = new NetTask(4180, ApiConfig.apiPath, params,
				responseListener, this);
		task.method = HttpRequest.HttpMethod.POST;
		RequestDispatcher.getInstance().dispatch(task);
	}
	
	
	public final void sendPhoneCode(ResponseListener responseListener, String phone) {
		RequestParams params = new RequestParams();
		// The "_c"="user" pair comes from UserModuleParam and the second pair from
		// BindPhoneGetCodePair; only the phone is added as a plain string.
		params.b(new UserModuleParam(this));
		params.b(new BindPhoneGetCodePair(this));
		params.c("phone", phone);
		NetTask task = new NetTask(4179, ApiConfig.apiPath, params,
				responseListener, this);
		task.method = HttpRequest.HttpMethod.GET;
		RequestDispatcher.getInstance().dispatch(task);
	}

	
	/**
	 * Sends the phone and code under task id 4180, the same id as modifyUserPhone, so the response
	 * is parsed as a BaseResult; no HTTP method is set here, unlike the other requests.
	 */
	public final void bindPhone(ResponseListener responseListener, String phone, String code) {
		RequestParams params = new RequestParams();
		params.a(new BindPhoneUserPair(this));
		params.a(new BindPhoneNewPair(this));
		params.c("code", code);
		params.c("phone", phone);
		NetTask task = new NetTask(4180, ApiConfig.apiPath, params,
				responseListener, this);
		RequestDispatcher.getInstance().dispatch(task);
	}

	@SuppressWarnings("unused")
	private static void release() {
		if (instance != null) {
			instance = null;
		}
	}
}
