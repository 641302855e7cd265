/*
 * Hosts the change-phone screen by adding a ChangeBindPhoneFragment to base_container under a
 * titled bar with a back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.ChangeBindPhoneFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
 * 修改手机号
 */
public class ChangeBindPhoneActivity extends BaseActivity {
    /**
     * Intent extra key for the phone number passed to this screen; this class defines it but never
     * reads it.
     */
    public static final String EXTRA_PHONE_NUMBER = "phone_number";

    /**
     * Kept as a field after being added, although no other code here uses it.
     */
    private ChangeBindPhoneFragment phoneFragment;
    private boolean mIsGirl = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneFragment = new ChangeBindPhoneFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.base_container,
                phoneFragment).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getResources().getString(R.string.title_change_phone));
        titleBar.setVisibilityForBackArea(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so every click delivered to this activity does
        // nothing.
        switch (v.getId()) {

            default:
                break;
        }
    }

}
