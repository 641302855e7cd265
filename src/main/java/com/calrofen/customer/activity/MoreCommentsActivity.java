/*
 * Opens the comments fragment in the base container and passes on the view pager position from the
 * intent when one is given. It also declares the extra keys for the special and merchant ids.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.MoreCommentsFragment;
import com.calrofen.customer.ui.TitleBarView;

/**更多评论页面*/
public class MoreCommentsActivity extends BaseActivity {

	/**
	 * The same key is used for the intent extra and for the fragment arguments.
	 */
	public static final String VIEW_PAGER_SELECT_FLAG = "view_pager_select_flag";
	
	public static final String INTENT_SPECIAL_ID = "INTENT_BUNDLE_ARG_SPECIAL_ID";
	public static final String INTENT_MERCHANT_ID = "INTENT_BUNDLE_ARG_MERCHANT_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MoreCommentsFragment commentsFragment = new MoreCommentsFragment();
		
		// -1 means the extra is absent. Any other int, for example 2, is copied into the
		// fragment's arguments under the same key.
		if (getIntent().getIntExtra(VIEW_PAGER_SELECT_FLAG,-1) != -1) {
			int position = getIntent().getIntExtra(VIEW_PAGER_SELECT_FLAG,-1);
			Bundle bundle = new Bundle();
			bundle.putInt(VIEW_PAGER_SELECT_FLAG, position);
			commentsFragment.setArguments(bundle);
		}

		getSupportFragmentManager().beginTransaction().add(R.id.base_container, commentsFragment).commit();
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setVisibilityForBackArea(View.VISIBLE);
		b.setTitle(getResources().getString(R.string.title_all_comments));
	}
}
