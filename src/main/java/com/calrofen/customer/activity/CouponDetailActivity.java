/*
 * Hosts the coupon detail page by adding a CouponDetailFragment to base_container, under a title
 * bar with a visible back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.CouponDetailFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
 * 我的优惠券--详情页
 */
public class CouponDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new CouponDetailFragment()).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        // Uses the same my-coupons title string as the coupon list page, so the detail page and
        // the list share one title.
        titleBar.setTitle(getResources().getString(R.string.title_my_coupons));
        titleBar.setVisibilityForBackArea(View.VISIBLE);
    }
}
