/*
 * Hosts AddressFragment and sets a titled bar with a visible back area, keeping the TitleBarView
 * in the public titleBar field so it can be reached later.
 */
package com.calrofen.customer.activity.user;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.activity.BaseActivity;
import com.calrofen.customer.fragment.user.AddressFragment;
import com.calrofen.customer.ui.TitleBarView;

public class AddressActivity extends BaseActivity {

	public TitleBarView titleBar;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction().add(R.id.base_container, new AddressFragment()).commit();
	}

	@Override
	public void initTitleBar(TitleBarView titleBarView) {
		// titleBar stays null until this method runs.
		titleBar = titleBarView;
		titleBarView.setTitle("我的地址");
		titleBarView.setVisibilityForBackArea(View.VISIBLE);
	}

}
