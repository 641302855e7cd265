/*
 * Shows the registration fragment and makes it the title bar listener.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.RegisterFragment;
import com.calrofen.customer.ui.TitleBarView;

/**注册页面*/
public class RegisterActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction().add(R.id.base_container, new RegisterFragment()).commit();
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// Only a RegisterFragment is taken as the listener; other fragments fail the cast and
			// are ignored.
			titleBarListener = (RegisterFragment) fragment;
		} catch (Exception e) {
		}
		super.onAttachFragment(fragment);
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setTitle(getResources().getString(R.string.title_register));
		b.setVisibilityForBackArea(View.VISIBLE);
		// Uses the listener stored by onAttachFragment.
		b.setOnTitleBarListener(titleBarListener);
	}
}
