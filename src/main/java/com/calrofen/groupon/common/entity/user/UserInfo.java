/*
 * Parses login and account replies into the user's profile fields. Several values may arrive under
 * different key names, and first() picks the first non-empty one in a fixed order. Fields start as
 * empty strings or -1/0, so an unparsed instance stands for "not logged in".
 */
package com.calrofen.groupon.common.entity.user;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 用户信息：登录、修改密码等接口的结果，也是当前登录用户（UserManager）
 */
public class UserInfo extends JsonResponse {

	/** 返回码，0为成功 */
	public int code = -1;

	public int status = -1;

	public String message;

	public String token = "";

	public String uid = "";

	public String sid = "";

	public String userId = "";

	public String nickname = "";

	public String avatarUrl = "";

	public String sign = "";

	public String phone = "";

	public String password = "";

	public String key = "";

	/** 性别：1男，2女，其他为未设置 */
	public int sex = 0;

	/** 生日，如 "1990 年 1 月 1 日" */
	public String birthday = "";

	public UserInfo() {
	}

	@Override
	public void parseData(JsonObject data) throws ParseException {
		code = resultCode;
		// status and code hold the same resultCode.
		status = resultCode;
		message = resultMessage;
		// uid and userId read the same two keys in opposite priority, so both are filled when the
		// reply sends only one of them.
		uid = first(data, "uid", "userId");
		userId = first(data, "userId", "uid");
		sid = getString(data, "sid");
		// 没有单独的token时用sid作为会话凭证
		token = first(data, "token", "sid");
		// Example: with only "nick":"abc" present, "nickname" and "nickName" are empty, so
		// nickname becomes "abc".
		nickname = first(data, "nickname", "nickName", "nick", "userNick");
		avatarUrl = first(data, "avatarUrl", "avatar", "headPic", "userAvatar");
		sign = first(data, "sign", "signature", "userSignature");
		phone = getString(data, "phone");
		key = getString(data, "key");
		sex = getInt(data, "sex");
		birthday = getString(data, "birthday");
	}

	/** 依次取第一个非空的字段 */
	private String first(JsonObject data, String... keys) throws ParseException {
		for (String key : keys) {
			String value = getString(data, key);
			if (value != null && value.length() > 0 && !"null".equals(value)) {
				return value;
			}
		}
		return "";
	}
}
