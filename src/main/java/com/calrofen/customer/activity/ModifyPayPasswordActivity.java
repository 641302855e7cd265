/*
 * Hosts the pay password change fragment in the base container under a title bar that has a back
 * area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.ModifyPayPasswordFragment;
import com.calrofen.customer.ui.TitleBarView;

public class ModifyPayPasswordActivity extends BaseActivity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new fragment is added only on first creation, not on recreation from saved state.
		if (savedInstanceState == null) {
			// commit() is asynchronous, so the fragment attaches after onCreate returns.
			getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ModifyPayPasswordFragment()).commit();
		}
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setTitle(getResources().getString(R.string.title_change_pay_pwd));
		b.setVisibilityForBackArea(View.VISIBLE);
	}
}
