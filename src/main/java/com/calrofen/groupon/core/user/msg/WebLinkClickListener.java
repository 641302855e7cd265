/*
 * Opens the in-app web screen for an activity notice's link, passing the message url and a fixed
 * title string from resources. The adapter binds it to the notice button, which it hides when the
 * url is blank.
 */
package com.calrofen.groupon.core.user.msg;

import android.content.Intent;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.core.common.WebCommonActivity;
import com.calrofen.groupon.core.user.model.UserMessage;

final class WebLinkClickListener implements View.OnClickListener {
		final UserMessage item;
		final UserCenterMsgRecyclerAdapter adapter;

		WebLinkClickListener(UserCenterMsgRecyclerAdapter whom,
				UserMessage item) {
			this.adapter = whom;
			this.item = item;
		}
					
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(adapter.context,
					WebCommonActivity.class);
			intent.putExtra("title", adapter.context
					.getResources().getString(
							R.string.use_center_message_item3_title));
			intent.putExtra("url", item.url);
			adapter.context.startActivity(intent);
		}
	}
