/*
 * Constant pair with name "_a" and value "checkForgetCode", which
 * ForgetPasswordRequester.checkForgetCode adds as a body parameter after ForgetCodeUserPair.
 */
package com.calrofen.groupon.core.user.login;

import org.apache.http.NameValuePair;

final class CheckForgetCodePair implements NameValuePair {
    final ForgetPasswordRequester requester;

    CheckForgetCodePair(ForgetPasswordRequester requester) {
        this.requester = requester;
    }

    @Override
    public final String getName() {
        return "_a";
    }

    @Override
    public final String getValue() {
        return "checkForgetCode";
    }
}
