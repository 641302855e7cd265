/*
 * Constant pair with name "_c" and value "user"; ForgetPasswordRequester.requestForgetCode adds it
 * as a query parameter alongside GetForgetCodePair on the GET request.
 */
package com.calrofen.groupon.core.user.login;

import org.apache.http.NameValuePair;

final class ForgetPasswordUserPair implements NameValuePair {
    final ForgetPasswordRequester requester;

    ForgetPasswordUserPair(ForgetPasswordRequester requester) {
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
