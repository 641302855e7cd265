/*
 * Shows a store-detail screen that hosts a StoreDetailFragment in the base container. Its title
 * bar has a fixed literal title, share and favourite views, and a visible back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.StoreDetailFragment;
import com.calrofen.customer.ui.TitleBarView;

public class StoreDetailActivity extends BaseActivity{
	public static final String ARG_CITY_ID = "INTENT_ARG_CITY_ID";
	public static final String ARG_TYPE_ID = "INTENT_ARG_TYPE_ID";
	public static final String ARG_STORE_ID = "INTENT_ARG_STORE_ID";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
	    FragmentTransaction ft = fm.beginTransaction(); 
	    // The fragment is created with no arguments bundle; the id keys above are not passed to it
	    // here.
	    StoreDetailFragment fragment = new StoreDetailFragment();
	    ft.add(R.id.base_container, fragment);
	    ft.commit();
	}
	
	@Override
	public void initTitleBar(TitleBarView titleBar) {
		// A literal string rather than a string resource, so this title is not localised like
		// other screens' titles.
		titleBar.setTitle("商家详情");
		titleBar.setShareAndFavoritiesViewShow();
		titleBar.setVisibilityForBackArea(View.VISIBLE);
	}
}
