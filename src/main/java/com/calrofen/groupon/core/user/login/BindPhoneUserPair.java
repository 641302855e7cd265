/*
 * Constant request parameter pair with name "_c" and value "user"; both getters return literals,
 * so every instance produces the same pair.
 */
package com.calrofen.groupon.core.user.login;

import org.apache.http.NameValuePair;

final class BindPhoneUserPair implements NameValuePair {
    final PhoneVerifyApi owner;

    BindPhoneUserPair(PhoneVerifyApi owner) {
        this.owner = owner;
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
