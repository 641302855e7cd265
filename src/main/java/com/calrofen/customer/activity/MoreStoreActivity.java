/*
 * Shows the more-stores fragment under a title bar with a back area; INTENT_GOOD_ID names the
 * related extra key.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.MoreStoreFragment;
import com.calrofen.customer.ui.TitleBarView;

/**查看更多门店页面*/
public class MoreStoreActivity  extends BaseActivity {
	/**需要传递的传递参数*/
	public static final String INTENT_GOOD_ID = "INTENT_FLAG_GOOD_ID";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is created here without arguments.
		getSupportFragmentManager().beginTransaction().add(R.id.base_container, new MoreStoreFragment()).commit();
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setTitle(getResources().getString(R.string.title_store_list));
		b.setVisibilityForBackArea(View.VISIBLE);
	}
}
