/*
 * Shows one message by putting a new MessageDetailFragment into base_container each time the
 * activity is created, replacing any fragment already restored there.
 */
package com.calrofen.groupon.core.user.msg;

import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class MessageDetailActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction().replace(R.id.base_container, new MessageDetailFragment())
				.commitAllowingStateLoss();

	}
}
