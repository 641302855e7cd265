/*
 * Constant request parameter pair with name "_a" and value "bindPhoneByNew"; both getters return
 * literals, so any instance yields an identical pair.
 */
package com.calrofen.groupon.core.user.login;

import org.apache.http.NameValuePair;

final class BindPhoneNewPair implements NameValuePair {
    final PhoneVerifyApi owner;

    BindPhoneNewPair(PhoneVerifyApi owner) {
        this.owner = owner;
    }

    @Override
    public final String getName() {
        return "_a";
    }

    @Override
    public final String getValue() {
        return "bindPhoneByNew";
    }
}
