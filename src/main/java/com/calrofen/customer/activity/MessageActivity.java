/*
 * Shows the message list fragment and passes the title bar listener from the attached fragment to
 * the title bar, which also gets a back area and a clear button.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.MessageListFragment;
import com.calrofen.customer.ui.TitleBarView;

/**消息页面*/
public class MessageActivity extends BaseActivity{

	
	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// A fragment that is not a title bar listener throws ClassCastException, which is
			// swallowed and leaves titleBarListener unchanged.
			titleBarListener = (TitleBarView.onTitleBarListener) fragment;
		} catch (Exception e) {
		}
		super.onAttachFragment(fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// replace swaps out any restored fragment for a fresh one on each onCreate, and the commit
		// allows state loss.
		getSupportFragmentManager().beginTransaction().replace(R.id.base_container, new MessageListFragment()).commitAllowingStateLoss();
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setVisibilityForBackArea(View.VISIBLE);
		b.setClearButtonShow();
		b.setTitle(getResources().getString(R.string.title_my_messages));
		b.setOnTitleBarListener(titleBarListener);
	}
}
