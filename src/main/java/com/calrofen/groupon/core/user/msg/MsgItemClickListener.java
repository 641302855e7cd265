/*
 * Opens the detail screen for a tapped message row, choosing the target activity by the message
 * type and passing ids as string extras. The adapter supplies the Context used to start it and the
 * list the extras are read from.
 */
package com.calrofen.groupon.core.user.msg;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.core.discover.DiscoverDetailActivity;
import com.calrofen.groupon.core.information.InformationDetailActivity;
import com.calrofen.groupon.core.merchant.theme.ThemeActivity;
import com.calrofen.groupon.core.user.model.UserMessage;

final class MsgItemClickListener implements View.OnClickListener {
		final UserMessage item;
		final UserCenterMsgRecyclerAdapter adapter;
		final int position;
	
		MsgItemClickListener(UserCenterMsgRecyclerAdapter whom,
				UserMessage item, int position) {
			this.adapter = whom;
			this.item = item;
			this.position = position;
		}
			
		@Override
		public void onClick(View view) {
			// Type 0 opens the discover detail with share and comment ids, type 4 opens the theme
			// page and type 2 the information article. Any other type does nothing.
			if (item.type == 0) {
				Intent intent = new Intent(
						this.adapter.context, DiscoverDetailActivity.class);
				// The extras come from the adapter's list at the stored position, while the type
				// test uses the item captured at bind time.
				intent.putExtra("shareId", String.valueOf(((UserMessage) this.adapter.items
						.get(position)).shareId));
				intent.putExtra("commentId",
						String.valueOf(((UserMessage) this.adapter.items.get(position)).commentId));
				this.adapter.context.startActivity(intent);
			}
			if (item.type == 4) {
				Intent intent = new Intent(this.adapter.context,
						ThemeActivity.class);
				intent.putExtra("themeId",
						String.valueOf(((UserMessage) this.adapter.items.get(position)).targetId));
				intent.putExtra("commentId",
						String.valueOf(((UserMessage) this.adapter.items.get(position)).commentId));
				this.adapter.context.startActivity(intent);
			}
			if (item.type == 2) {
				Intent intent = new Intent(
						this.adapter.context, InformationDetailActivity.class);
				intent.putExtra("url", String.valueOf(((UserMessage) this.adapter.items
						.get(position)).url));
				intent.putExtra("articleId",
						String.valueOf(((UserMessage) this.adapter.items.get(position)).targetId));
				this.adapter.context.startActivity(intent);
			}
		}
	}
