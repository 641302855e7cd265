/*
 * Constant pair with name "_a" and value "forgetResetPwd"; ForgetPasswordRequester.resetPassword
 * adds it as a body parameter after ResetPwdUserPair.
 */
package com.calrofen.groupon.core.user.login;

import org.apache.http.NameValuePair;

final class ForgetResetPwdPair implements NameValuePair {
    final ForgetPasswordRequester requester;

    ForgetResetPwdPair(ForgetPasswordRequester requester) {
        this.requester = requester;
    }

    @Override
    public final String getName() {
        return "_a";
    }

    @Override
    public final String getValue() {
        return "forgetResetPwd";
    }
}
