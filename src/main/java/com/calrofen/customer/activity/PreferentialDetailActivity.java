/*
 * Shows the deal detail fragment with a share panel and a title bar that has share and favorite
 * buttons. Whichever attached fragment implements the title bar listener receives its events.
 * MainActivity opens this screen from a push payload using the special and merchant id keys.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.PreferentialDetailFragment;
import com.calrofen.customer.ui.SharePanelView;
import com.calrofen.customer.ui.TitleBarView;

/**哈哈优惠详情页面*/
public class PreferentialDetailActivity extends BaseActivity {

	public static final String INTENT_ARG_CITY_ID = "INTENT_ARG_CITY_ID";
	public static final String INTENT_ARG_TYPE_ID = "INTENT_ARG_TYPE_ID";
	public static final String INTENT_ARG_SPECIAL_ID = "INTENT_ARG_SPECIAL_ID";
	public static final String INTENT_ARG_MERCHANT_ID = "INTENT_ARG_MERCHANT_ID";
	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// A fragment that is not a listener throws ClassCastException; it is swallowed so the
			// fragment still attaches normally.
			titleBarListener = (TitleBarView.onTitleBarListener) fragment;
		} catch (Exception e) {
		}
		super.onAttachFragment(fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The share panel is looked up only while the field is null, then given a
		// ShareClickListener bound to this activity.
		if(sharePanelView==null){
			sharePanelView = (SharePanelView) this.findViewById(R.id.base_share_view);
			sharePanelView.setOnClickListener(new ShareClickListener(this));
		}
		getSupportFragmentManager().beginTransaction().add(R.id.base_container, new PreferentialDetailFragment()).commit();
	}

	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setTitle(getResources().getString(R.string.title_preferential_detail));
		b.setShareAndFavoritiesViewShow();
		b.setVisibilityForBackArea(View.VISIBLE);
		// Passes on whatever onAttachFragment stored, which may still be null if no listener
		// fragment has attached yet.
		b.setOnTitleBarListener(titleBarListener);
	}
}
