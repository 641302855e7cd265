/*
 * Hosts the phone-binding fragment and adds it only on a fresh start, so a recreated activity
 * keeps the restored fragment instead of stacking a second copy.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class BindPhoneActivity extends BaseActivity {
    private boolean finished = false;
    private BindPhoneFragment bindPhoneFragment;
    /**
     * Result-intent key for the bound number.
     */
    public final static String EXTRA_PHONE_NUMBER = "phone_number";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            bindPhoneFragment = new BindPhoneFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, bindPhoneFragment).commit();
        }
    }
}
