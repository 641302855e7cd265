/*
 * Toggles a message row's selection when its edit button is tapped, keeping the holder's selected
 * flag, the button icon and the adapter's selectedPositions list in step. Both branches make the
 * same toggle; the first also records the tapped position as lastClickedPosition.
 */
package com.calrofen.groupon.core.user.msg;

import android.view.View;

import com.calrofen.customer.R;

final class SelectClickListener implements View.OnClickListener {
		final UserCenterMsgRecyclerAdapter adapter;
		final UserCenterMsgRecyclerAdapter.UserMsgItemHolder holder;
		final int position;

		SelectClickListener(UserCenterMsgRecyclerAdapter adapter, int position,
				UserCenterMsgRecyclerAdapter.UserMsgItemHolder userMsgItemHolder) {
			this.adapter = adapter;
			this.position = position;
			this.holder = userMsgItemHolder;
		}

		@Override
		public void onClick(View view) {
			if (adapter.lastClickedPosition != this.position) {
				// 如果现在点击的item和上次点击的不一样，就记录它的position并切换它的选中状态
				adapter.lastClickedPosition = this.position;
				if (this.holder.selected) {
					this.holder.mEditBut.setBackgroundResource(R.drawable.icon_item_not_selected);
					// The position is passed as a String, so ArrayList.remove(Object) drops the
					// first matching entry rather than removing by index; row 3 removes "3".
					adapter.selectedPositions.remove("" + this.position);
					holder.selected = false;
				} else {
					this.holder.mEditBut.setBackgroundResource(R.drawable.icon_item_selected);
					adapter.selectedPositions.add("" + this.position);
					this.holder.selected = true;
				}
			} else {
				// 如果现在点击的就是上次点击的position，就更改上次的item的状态，selected = !selected;
				if (this.holder.selected) {
					this.holder.mEditBut.setBackgroundResource(R.drawable.icon_item_not_selected);
					adapter.selectedPositions.remove("" + this.position);
					holder.selected = false;
				} else {
					this.holder.mEditBut.setBackgroundResource(R.drawable.icon_item_selected);
					adapter.selectedPositions.add("" + this.position);
					this.holder.selected = true;
				}
			}
		}
	}
