/*
 * Constant request parameter pair whose name is "_a" and value is "bindPhoneGetCode"; both getters
 * return literals, so every instance yields the same pair.
 */
package com.calrofen.groupon.core.user.login;

import org.apache.http.NameValuePair;

final class BindPhoneGetCodePair implements NameValuePair {
    final PhoneVerifyApi owner;

    BindPhoneGetCodePair(PhoneVerifyApi owner) {
        this.owner = owner;
    }

    @Override
    public final String getName() {
        return "_a";
    }

    @Override
    public final String getValue() {
        return "bindPhoneGetCode";
    }
}
