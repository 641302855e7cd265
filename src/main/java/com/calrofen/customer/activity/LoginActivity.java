/*
 * Hosts the login screen with a LoginFragment in base_container. When that fragment attaches it
 * becomes the title bar listener, and the title bar gets a close-style back icon and a register
 * control. Activity results go to the Umeng SSO handler for the request code, so third-party login
 * can finish.
 */
package com.calrofen.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.socialize.sso.UMSsoHandler;
import com.calrofen.customer.R;
import com.calrofen.customer.fragment.LoginFragment;
import com.calrofen.customer.ui.TitleBarView;

public class LoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation; on recreation the restored fragment is
        // reused, so no duplicate is stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container,
                    new LoginFragment()).commit();
        }


    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            // Any fragment that is not a LoginFragment fails the cast; the exception is swallowed
            // and titleBarListener keeps its earlier value.
            titleBarListener = (LoginFragment) fragment;
        } catch (Exception e) {
        }
        super.onAttachFragment(fragment);
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getResources().getString(R.string.user_login));
        titleBar.setVisibilityForBackArea(View.VISIBLE);
        titleBar.setBackIconResource(R.drawable.selector_login_close);
        titleBar.setRegisterViewShow();
        // Passes whatever titleBarListener holds when this runs, so the register and back actions
        // reach the LoginFragment only once it has attached.
        titleBar.setOnTitleBarListener(titleBarListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An SSO handler is found only for request codes that belong to a third-party login; for
        // other codes it is null and the result is left to super.
        UMSsoHandler ssoHandler = FragmentReadyCallback.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStop() {
        // Only calls the superclass; this activity adds nothing of its own on stop.
        super.onStop();
    }
}
