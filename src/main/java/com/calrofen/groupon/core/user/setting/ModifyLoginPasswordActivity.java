package com.calrofen.groupon.core.user.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class ModifyLoginPasswordActivity extends BaseActivity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new fragment is added only on first creation; recreation from saved state restores the existing one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ModifyLoginPasswordFragment()).commit();
		}
	}
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, ModifyLoginPasswordActivity.class));
	}
}
