/*
 * Reads the key and uid strings from a verification response through the inherited getString
 * helper, so later requests can send them.
 */
package com.calrofen.groupon.common.bean.login;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 验证码校验的结果：后续请求（重置密码、换绑手机）要带上的 key 和用户 uid
 */
public class LoginResult extends JsonResponse {

	public String key;

	public String uid;

	public LoginResult() {
	}

	@Override
	public void parseData(JsonObject data) throws ParseException {
		key = getString(data, "key");
		uid = getString(data, "uid");
	}
}
