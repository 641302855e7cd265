/*
 * Hosts the password-recovery screen by adding a ForgetPasswordFragment to base_container. The
 * title bar title can come from the caller through an intent extra.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.ForgetPasswordFragment;
import com.calrofen.customer.ui.TitleBarView;

public class ForgetPasswordActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ForgetPasswordFragment()).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        // Title choice: with no extras, a missing key or an empty string, the default
        // forgot-password resource is used. For example, an extra of "Reset" is shown as it
        // stands.
        String title = "";
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Bundle.getString gives null when the key is absent, and the null check below sends
            // that case to the default title.
            title = bundle.getString(EXTRA_FORGET_TITLE);
        }
        if (null == title || title.length() <= 0) {
            titleBar.setTitle(getResources().getString(R.string.title_forgot_pwd));
        } else {
            titleBar.setTitle(title);
        }
        titleBar.setVisibilityForBackArea(View.VISIBLE);
    }

    /**
     * Intent extra key that lets the caller replace the default title.
     */
    public static final String EXTRA_FORGET_TITLE = "INTENT_TAG_FORGET_TITLE";
}
