/*
 * Shows the message detail fragment in the base container under a titled bar with a back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.MessageDetailFragment;
import com.calrofen.customer.ui.TitleBarView;

public class MessageDetailActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replacing instead of adding means a restored fragment is swapped for a new instance; the
		// commit allows state loss.
		getSupportFragmentManager().beginTransaction().replace(R.id.base_container, new MessageDetailFragment()).commitAllowingStateLoss();
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setVisibilityForBackArea(View.VISIBLE);
		b.setTitle(getResources().getString(R.string.title_message_detail));
	}
}
