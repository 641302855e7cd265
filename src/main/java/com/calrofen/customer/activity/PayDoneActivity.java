/*
 * Shows the payment-done fragment in the base container under a title bar with a back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.PayDoneFragment;
import com.calrofen.customer.ui.TitleBarView;

/**支付成功页面*/
public class PayDoneActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction().add(R.id.base_container, new PayDoneFragment()).commit();
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setVisibilityForBackArea(View.VISIBLE);
		b.setTitle(getResources().getString(R.string.title_pay_done));
	}
}
