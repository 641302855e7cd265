/*
 * Shows a screen that hosts a ChooseRedPacketsFragment in the base container under a title bar
 * with a back area. The title comes from the ARG_TITLE intent extra and is read in onCreate before
 * the base class is created; a missing or empty value falls back to a string resource.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.ChooseRedPacketsFragment;
import com.calrofen.customer.ui.TitleBarView;

public class ChooseRedPacketsActivity extends BaseActivity{
	/**
	 * activity 标题参数名(String)
	 */
	public static final String ARG_TITLE = "INTENT_ARG_TITLE";
	public static final String ARG_DISPLAY = "INTENT_ARG_DISPLAY";
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the title field is already set for any title-bar setup the
		// base class does while it is created.
		readTitleArg();
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
	    FragmentTransaction ft = fm.beginTransaction(); 
	    ChooseRedPacketsFragment fragment = new ChooseRedPacketsFragment();
	    ft.add(R.id.base_container, fragment);
	    ft.commit();
	}
	
	public void readTitleArg() {
		// Extras are null when the launching intent carried none; title then stays null and the
		// default title is used.
		Bundle bundle = getIntent().getExtras() ;
		if(bundle != null) {
			title = bundle.getString(ARG_TITLE);
		}
	}

	@Override
	public void initTitleBar(TitleBarView titleBar) {
		titleBar.setVisibilityForBackArea(View.VISIBLE);
		// An empty string counts as absent, so both null and "" show the resource title.
		if (title != null && title.length() > 0) {
			titleBar.setTitle(title);
		}else{
			titleBar.setTitle(getResources().getString(R.string.title_choose_red_packets));
		}
	}
}
