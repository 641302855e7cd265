package com.calrofen.groupon.core.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.socialize.bean.m;
import com.umeng.socialize.sso.x;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class PhoneLoginActivity extends BaseActivity {


    /**
     * Set by launch and read by PhoneLoginFragment after a successful login. Each launch replaces
     * the previous callback.
     */
    protected static LoginSuccessListener loginCallback;

    public static void launch(Context context, LoginSuccessListener loginCallback) {
        PhoneLoginActivity.loginCallback = loginCallback;
        context.startActivity(new Intent(context, PhoneLoginActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new PhoneLoginFragment()).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity is started by this activity (request 7), so its result is handed to the fragment here
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.base_container);
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);

        // The share SDK prepares its config on every activity result, whatever the request code.
        m.b();
        // 将授权结果交给对应的 SSO 处理器
        x ssoHandler = m.a(requestCode);
        // Only request codes with a registered handler are forwarded. All other results stop here.
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
