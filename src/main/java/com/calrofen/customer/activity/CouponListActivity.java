/*
 * Hosts the coupon list by adding a CouponListFragment to base_container, under a title bar with
 * the my-coupons title and a back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.CouponListFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
 * 我的优惠券
 */
public class CouponListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is added on every onCreate call, even when saved state exists.
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new CouponListFragment()).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getResources().getString(R.string.title_my_coupons));
        titleBar.setVisibilityForBackArea(View.VISIBLE);
    }
}
