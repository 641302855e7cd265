/*
 * Constant pair with name "_a" and value "getForgetCode", which
 * ForgetPasswordRequester.requestForgetCode adds as a query parameter to the task 24 GET request.
 */
package com.calrofen.groupon.core.user.login;

import org.apache.http.NameValuePair;

final class GetForgetCodePair implements NameValuePair {
    final ForgetPasswordRequester requester;

    GetForgetCodePair(ForgetPasswordRequester requester) {
        this.requester = requester;
    }

    @Override
    public final String getName() {
        return "_a";
    }

    @Override
    public final String getValue() {
        return "getForgetCode";
    }
}
