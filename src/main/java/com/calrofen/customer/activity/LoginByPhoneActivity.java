/*
 * Hosts phone-number login by adding a LoginByPhoneFragment to base_container, under a title bar
 * with a close-style back icon. Activity results go to the Umeng SSO handler matched by request
 * code, so a third-party login started from this screen can finish.
 */
package com.calrofen.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.socialize.sso.UMSsoHandler;
import com.calrofen.customer.R;
import com.calrofen.customer.fragment.LoginByPhoneFragment;
import com.calrofen.customer.ui.TitleBarView;

public class LoginByPhoneActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only when there is no saved state, because on recreation the
        // fragment manager restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new LoginByPhoneFragment()).commit();
        }
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getResources().getString(R.string.user_login_by_phone));
        titleBar.setVisibilityForBackArea(View.VISIBLE);
        // The back area shows the close icon used by the main login screen.
        titleBar.setBackIconResource(R.drawable.selector_login_close);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handler lookup by request code; null means the result is not from an SSO login and
        // nothing more is done.
        UMSsoHandler ssoHandler = FragmentReadyCallback.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStop() {
        // Only calls the superclass; no stop work of its own.
        super.onStop();
    }
}
