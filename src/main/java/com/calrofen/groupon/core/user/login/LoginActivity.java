/*
 * Hosts LoginFragment in the base container and keeps the caller's login-success listener in a
 * static field set by start. Activity results are passed on to a social login SSO handler looked
 * up by request code.
 */
package com.calrofen.groupon.core.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.sso.UMSsoHandler;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * 登录页
 *
 */
public class LoginActivity extends BaseActivity {

    /**
     * Static, so each call to start replaces the listener held here.
     */
    protected static LoginSuccessListener loginCallback;//登录成功后 有关 的回掉处理

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation; after recreation the restored fragment is
        // kept instead of adding a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new LoginFragment()).commit();
        }
    }

    public static void start(Context context, LoginSuccessListener listener) {
        loginCallback = listener;
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Let the share SDK prepare its config first, then pass the result on to a social login SSO handler.
        com.umeng.socialize.bean.m.b();
        // 第三方登录的授权回调
        UMSsoHandler ssoHandler = com.umeng.socialize.bean.m.a(requestCode);
        // Results whose request code has no handler are ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
