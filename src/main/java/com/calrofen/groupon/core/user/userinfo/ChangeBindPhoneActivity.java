/*
 * Hosts the change-phone fragment: it adds the fragment on a fresh start and otherwise looks up
 * the copy restored in the container.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class ChangeBindPhoneActivity extends BaseActivity {
    /**
     * Extra key for the current number in the launching intent.
     */
    public final static String EXTRA_PHONE_NUMBER = "phone_number";
    private ChangeBindPhoneFragment changeFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            changeFragment = new ChangeBindPhoneFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, changeFragment).commit();
        } else {
            changeFragment = (ChangeBindPhoneFragment) getSupportFragmentManager().findFragmentById(R.id.base_container);
        }
    }
}
