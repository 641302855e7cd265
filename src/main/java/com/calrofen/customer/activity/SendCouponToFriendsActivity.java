/*
 * Hosts the coupon-sending screen: onCreate places a new SendCouponFragment in the base container,
 * and the overridden initTitleBar shows the back area and takes its title text from a string
 * resource.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.SendCouponFragment;
import com.calrofen.customer.ui.TitleBarView;

public class SendCouponToFriendsActivity extends BaseActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new SendCouponFragment()).commit();
    }

    @Override
    public void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setVisibilityForBackArea(View.VISIBLE);
        titleBarView.setTitle(getResources().getString(R.string.title_send_to_firend));
    }
}
