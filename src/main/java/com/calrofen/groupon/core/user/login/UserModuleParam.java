/*
 * Fixed name/value pair "_c"="user" that PhoneVerifyApi.sendPhoneCode adds to its request; the
 * stored PhoneVerifyApi is never read here.
 */
package com.calrofen.groupon.core.user.login;

import org.apache.http.NameValuePair;

final class UserModuleParam implements NameValuePair {
	final PhoneVerifyApi handler;

	UserModuleParam(PhoneVerifyApi phoneVerifyApi) {
		handler = phoneVerifyApi;
	}

	@Override
	public final String getName() {
		return "_c";
	}

	@Override
	public final String getValue() {
		return "user";
	}
}
