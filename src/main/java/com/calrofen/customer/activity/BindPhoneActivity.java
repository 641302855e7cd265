/*
 * Hosts the phone-binding screen: a BindPhoneFragment added to base_container, under a title bar
 * with the bind-phone title and a visible back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.BindPhoneFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
* Description: 绑定手机号
*/
public class BindPhoneActivity extends BaseActivity {
    /**
     * Kept as a field after being added, although no other code here uses it.
     */
    private BindPhoneFragment phoneFragment;

    /**
     * Intent extra key for a phone number passed to this screen; this class never reads it itself.
     */
    public static final String EXTRA_PHONE_NUMBER = "phone_number";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneFragment = new BindPhoneFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.base_container,
                phoneFragment).commit();
    }
    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getResources().getString(R.string.title_bind_phone));
        titleBar.setVisibilityForBackArea(View.VISIBLE);
    }
}
