/*
 * Constant pair with name "_c" and value "user"; ForgetPasswordRequester.checkForgetCode adds it
 * as a body parameter ahead of CheckForgetCodePair.
 */
package com.calrofen.groupon.core.user.login;

import org.apache.http.NameValuePair;

final class ForgetCodeUserPair implements NameValuePair {
    final ForgetPasswordRequester requester;

    ForgetCodeUserPair(ForgetPasswordRequester requester) {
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
