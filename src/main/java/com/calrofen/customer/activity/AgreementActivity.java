/*
 * Shows the service agreement page by placing an AgreementFragment in base_container. The hardware
 * back key is passed on to that fragment. The title bar shows the service declaration title and a
 * visible back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.AgreementFragment;
import com.calrofen.customer.ui.TitleBarView;

public class AgreementActivity extends BaseActivity {

	/**
	 * Created and added in onCreate, so it is set before any key event can reach onKeyDown.
	 */
	private AgreementFragment agreementFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		agreementFragment = new AgreementFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.base_container, agreementFragment).commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			agreementFragment.onBackKeyPressed();
		}
		// Returns false for every key, the back key included, so this method never reports a key
		// as consumed, even after the fragment has run onBackKeyPressed.
		return false;
	}
	
	@Override
	public void configureTitleBar(TitleBarView titleBar) {
		titleBar.setTitle(getResources().getString(R.string.about_service_declare));
		titleBar.setVisibilityForBackArea(View.VISIBLE);
	}
}
