/*
 * Constant pair with name "_c" and value "user"; ForgetPasswordRequester.resetPassword adds it as
 * a body parameter before ForgetResetPwdPair.
 */
package com.calrofen.groupon.core.user.login;

import org.apache.http.NameValuePair;

final class ResetPwdUserPair implements NameValuePair {
    final ForgetPasswordRequester requester;

    ResetPwdUserPair(ForgetPasswordRequester requester) {
        this.requester = requester;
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
