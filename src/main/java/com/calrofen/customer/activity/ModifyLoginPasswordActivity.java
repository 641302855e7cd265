package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.ModifyLoginPasswordFragment;
import com.calrofen.customer.ui.TitleBarView;

public class ModifyLoginPasswordActivity extends BaseActivity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new fragment is added on every onCreate, including recreation from saved state.
		getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ModifyLoginPasswordFragment()).commit();
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setTitle(getResources().getString(R.string.title_change_login_pwd));
		b.setVisibilityForBackArea(View.VISIBLE);
	}
}
