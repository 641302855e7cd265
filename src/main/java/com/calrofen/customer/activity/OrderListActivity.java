/*
 * Opens the order list fragment at a tab position taken from the intent extras, under a title bar
 * with a back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.OrderListFragment;
import com.calrofen.customer.ui.TitleBarView;

/**订单列表页面*/
public class OrderListActivity extends BaseActivity{

    public static final String CURRENT_POSITION_TAG = "current_position_tag";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        Bundle bundle = getIntent().getExtras();
        OrderListFragment orderFragment = new OrderListFragment();
        if(bundle!=null) {
        	// A missing CURRENT_POSITION_TAG gives 0; with no extras at all, setCurrentPosition is
        	// not called.
        	int position = bundle.getInt(CURRENT_POSITION_TAG,0);
        	orderFragment.setCurrentPosition(position);
        }
		getSupportFragmentManager().beginTransaction().replace(R.id.base_container, orderFragment).commitAllowingStateLoss();
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setVisibilityForBackArea(View.VISIBLE);
		b.setTitle(getResources().getString(R.string.title_my_order_list));
	}
		
}
