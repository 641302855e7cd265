/*
 * Callback interface with one method, called to signal that login succeeded.
 */
package com.calrofen.groupon.core.user.login;

public interface LoginSuccessListener {
    /**
     * 登录成功
     */
    void LoginSuccess();
}
