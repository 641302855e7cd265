/*
 * Hosts ChooseRedPacketFragment under a title taken from the ARG_TITLE extra, falling back to a
 * fixed default. The remaining constants are public intent keys and values.
 */
package com.calrofen.customer.activity.redpacket;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.activity.BaseActivity;
import com.calrofen.customer.fragment.redpacket.ChooseRedPacketFragment;
import com.calrofen.customer.ui.TitleBarView;

public class ChooseRedPacketsActivity extends BaseActivity {

	public static final String ARG_TITLE = "INTENT_ARG_TITLE";
	public static final String ARG_FROM = "intent_from";
	public static final String ARG_FROM_PAY_PAGE = "intent_from_pay_page";
	public static final String ARG_FROM_MENU = "intent_from_menu";
	public static final String ARG_PAY_NUMBER = "pay_number";
	private String title;

	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so title is already set if the title bar is initialised
		// during the base class's setup.
		readTitleFromIntent();
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ChooseRedPacketFragment()).commit();
	}

	public void readTitleFromIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString(ARG_TITLE);
		}
	}

	@Override
	public void initTitleBar(TitleBarView titleBarView) {
		titleBarView.setVisibilityForBackArea(View.VISIBLE);
		// A null title, for example when there are no extras, or an empty one uses the default
		// text.
		if (title != null && title.length() > 0) {
			titleBarView.setTitle(title);
		} else {
			titleBarView.setTitle("选择红包");
		}
	}

}
