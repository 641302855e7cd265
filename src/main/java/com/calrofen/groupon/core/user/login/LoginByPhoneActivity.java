/*
 * Hosts the phone login screen: on first creation it puts a LoginByPhoneFragment in
 * base_container, and it passes every activity result to the handler that
 * com.umeng.socialize.bean.m.a returns for that request code.
 */
package com.calrofen.groupon.core.user.login;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.sso.UMSsoHandler;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class LoginByPhoneActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start. After re-creation the fragment manager restores the existing
        // fragment, so adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new LoginByPhoneFragment()).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pass the result on to the social login SSO handler registered for this request
        UMSsoHandler ssoHandler = com.umeng.socialize.bean.m.a(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
