/*
 * Shows an order's details in OrderDetailFragment. When the launching intent's order state is
 * NOTCONSUME, it adds a send-coupon button to the title bar and keeps that view in
 * sendCouponButton.
 */
package com.calrofen.customer.activity.order;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.activity.BaseActivity;
import com.calrofen.customer.core.order.model.OrderData;
import com.calrofen.customer.fragment.OrderDetailFragment;
import com.calrofen.customer.ui.OrderStateView;
import com.calrofen.customer.ui.TitleBarView;

public class OrderDetailActivity extends BaseActivity {

	public static final String ARG_ORDER_STATE = "INTENT_ARG_ORDER_STATE";
	public static final String ARG_ORDER_ID = "INTENT_ARG_ORDER_ID";

	/**
	 * Static and shared by every instance; onDestroy sets it back to null when this screen goes
	 * away.
	 */
	public static OrderData orderInfo;
	public View sendCouponButton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportFragmentManager().beginTransaction()
		.add(R.id.base_container, new OrderDetailFragment())
		.commit();
	}

	@Override
	public void initTitleBar(TitleBarView titleBarView) {
		titleBarView.setTitle("订单详情");
		titleBarView.setVisibilityForBackArea(View.VISIBLE);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing extra yields null here, which leaves the button hidden.
			OrderStateView.OrderState orderState = (OrderStateView.OrderState) bundle.getSerializable(ARG_ORDER_STATE);
			if (orderState == OrderStateView.OrderState.NOTCONSUME) {
				// For any other state, sendCouponButton stays null.
				sendCouponButton = titleBarView.setSendCouponButtonShow();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		orderInfo = null;
	}

}
