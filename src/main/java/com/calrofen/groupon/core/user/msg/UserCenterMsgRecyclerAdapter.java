/*
 * Feeds UserMessage rows to a list and tracks which rows are selected for bulk deletion. Each
 * holder inflates one layout holding two parts, and onBindViewHolder shows one of them by message
 * type, then attaches the item, edit-button and link listeners, which read context and items back
 * from this adapter. Selections are position strings in selectedPositions, filled by the edit
 * button, setEditMode and edit-mode binding, and consumed by removeSelectedItems.
 */
package com.calrofen.groupon.core.user.msg;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.ThemeResources;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.user.model.UserMessage;

import java.util.ArrayList;
import java.util.List;

public final class UserCenterMsgRecyclerAdapter extends ah {

    /**
     * Set from the parent in a(ViewGroup) and read by the click listeners, so it is null until the
     * first holder is created.
     */
    Context context;

    List items;

    private int initialScroll = 0;

    /**
     * 记录横向滚动条的横向位置
     */
    private int scrollX = 0;

    /**
     * 记录现在是不是横向滚动
     */
    private boolean scrolled = false;

    private boolean toggleState = false;

    /**
     * 记录上一次点击的编辑键
     */
    int lastClickedPosition = -1;

    private boolean pendingFlag = false;
    
    private ValueAnimator animator = null;

    /**
     * 为 true 时，绑定的每一项都标记为选中
     */
    private boolean editMode = false;
    
    /**
     * Positions as decimal strings, e.g. "0" and "2" for the first and third rows.
     */
    public ArrayList<String> selectedPositions;

	public UserCenterMsgRecyclerAdapter() {
		items = new ArrayList();
		selectedPositions = new ArrayList<String>();
	}

	public final List getItems() {
		return items;
	}

	/**
	 * Swaps in the new rows and redraws every row; selectedPositions is left as it is.
	 */
	public final void replaceItems(ArrayList list) {
		if (items == null) {
			items = new ArrayList();
		}

		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	public final void appendItems(ArrayList list) {
		if (items == null) {
			items = new ArrayList();
		}
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public final RecyclerView.ViewHolder a(View paramView) {
		return new UserMsgItemHolder(paramView, false);
	}

	@Override
	public final RecyclerView.ViewHolder a(ViewGroup paramViewGroup) {
		// The context is kept for the listeners and resource lookups; attachToRoot false leaves
		// adding the row to the list itself.
		context = paramViewGroup.getContext();
		View localView = LayoutInflater.from(context).inflate(
				R.layout.item_user_msg_detail_layout, paramViewGroup, false);
		return new UserMsgItemHolder(localView, true);
	}

	@Override
	public final int c() {
		return items.size();
	}

	@Override
	public final long i(int position) {
		return position;
	}

	/**
	 * Only the layout for the item's type is shown; the other one is hidden, since a recycled row
	 * may have shown the other type before.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int position) {
		UserMsgItemHolder holder = (UserMsgItemHolder) paramViewHolder;

		// An empty list or an out-of-range position leaves the row as it was last bound.
		if (items == null || items.size() <= 0)
			return;

		if (position >= items.size()) {
			return;
		}

		UserMessage item = (UserMessage) items.get(position);

		// Types 1 and 3 are notices shown in the second layout; every other type uses the first
		// layout with avatar, name and content.
		if (item.type == 1 || item.type == 3) {
			holder.userMsgItemLayout2.setVisibility(View.VISIBLE);
			holder.userMsgItemLayout1.setVisibility(View.GONE);
			holder.msgActivityTitle.setText(item.title);
			holder.userMsgActivityTime.setText(item.time);

			String msg = item.content;
			// replaceAll strips only space characters, so a url of "  " counts as no link and
			// hides the button, while one with any other character shows it.
			if (item.url == null
					|| item.url.replaceAll(" ", "")
							.length() <= 0) {
				// 没有活动
				holder.userMsgActivityBut.setVisibility(View.GONE);
				msg = item.content;
			} else {
				// 有活动
				holder.userMsgActivityBut.setVisibility(View.VISIBLE);
				// With a link, the text is the formatted activity string, plus the extra text on a
				// new line when that is not blank by the same space test.
				msg = String.format(context.getResources().getString(
						R.string.user_msg_activity_format_text), item.activityInfo);
				if (item.extraText != null
						&& item.extraText.replaceAll(" ", "")
								.length() > 0) {
					msg += "\n";
					msg += item.extraText;
				}
			}
			holder.userMsgActivityContent.setText(msg);
			holder.userMsgActivityBut
					.setOnClickListener(new WebLinkClickListener(this, item));
		} else {
			holder.userMsgItemLayout1.setVisibility(View.VISIBLE);
			holder.userMsgItemLayout2.setVisibility(View.GONE);
			ImageLoader
					.getInstance()
					.displayImage(item.headerImageUrl, holder.userMsgDetailHeaderImage,
							R.drawable.icon_default_bg_c,
							DensityUtils.dip2px(context, 50.0f));
			holder.userMsgDetailContent.setVisibility(View.VISIBLE);
			holder.userMsgDetailTime.setVisibility(View.VISIBLE);
			holder.userMsgDetailLine.setVisibility(View.VISIBLE);
			holder.userMsgDetailLittlePic.setVisibility(View.VISIBLE);

			// Levels count from 1, so level 1 uses levelIcons[0]. At level 0 or below the
			// drawable is cleared.
			if (item.level > 0) {
				Drawable left = context.getResources().getDrawable(
						ThemeResources.levelIcons[item.level - 1]);
				left.setBounds(0, 0, left.getMinimumWidth(),
						left.getMinimumHeight());
				holder.userMsgDetailName.setCompoundDrawables(null, null, left,
						null);
			} else {
				holder.userMsgDetailName.setCompoundDrawables(null, null, null, null);
			}
			holder.userMsgDetailName.setText(item.name);

			holder.userMsgDetailContent.setText(item.content);
			holder.userMsgDetailTime.setText(item.time);
			ImageLoader.getInstance().displayHeadImage(item.picUrl,
					holder.userMsgDetailLittlePic,
					R.drawable.ic_default_head_icon);
		}
		
		// A new listener is made on every bind so it carries this bind's position and holder.
		holder.mEditBut.setOnClickListener(new SelectClickListener(this, position, holder));

		// In edit mode every bound row shows as selected and adds its position once.
		holder.selected = this.editMode || this.selectedPositions.contains(String.valueOf(position));
		if (this.editMode) {
			holder.mEditBut.setBackgroundResource(R.drawable.icon_item_selected);
			if (!this.selectedPositions.contains(String.valueOf(position))) this.selectedPositions.add(String.valueOf(position));
		} else {
			holder.mEditBut
					.setBackgroundResource(holder.selected ? R.drawable.icon_item_selected
							: R.drawable.icon_item_not_selected);
		}

		// Every row gets the same horizontal offset at bind time, so recycled rows match the rows
		// already on screen.
		if (this.scrolled) {
			holder.scrollView.scrollTo(this.scrollX, 0);
		} else {
			holder.scrollView.scrollTo(0, 0);
		}

		holder.itemView.setOnClickListener(new MsgItemClickListener(this, item,
				position));
	}

	@Override
	public final RecyclerView.ViewHolder j() {
		return null;
	}
	@Override
	public final void k() {
	}

	/**
	 * The argument only decides whether the offset is used; scrollX gets the same value on every
	 * call, and the full refresh rebinds visible rows so it takes effect.
	 */
	public final void setScrolled(boolean scroll) {
		this.scrolled = scroll;
		scrollX = -86;
		if (toggleState) {
			toggleState = false;
		} else {
			toggleState = true;
		}
		this.notifyDataSetChanged();
	}
	/**
	 * Selections are cleared first. In edit mode (select all) every listed row is selected, also
	 * the rows never bound on screen.
	 */
	public final void setEditMode(boolean editing) {
		editMode = editing;
		if (this.selectedPositions.size() > 0) {
			this.selectedPositions.clear();
		}
		// Example: with three rows, setEditMode(true) leaves ["0", "1", "2"] and
		// setEditMode(false) leaves an empty list.
		for (int p = 0; editing && p < items.size(); p++) this.selectedPositions.add(String.valueOf(p));
		this.notifyDataSetChanged();
	}

	/**
	 * Deletes the selected rows and returns their msgIds in the order removed; with no selection
	 * it returns an empty list and changes nothing.
	 */
	public final ArrayList removeSelectedItems() {
		ArrayList temp = new ArrayList();
		if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
			// 位置去重并从大到小删除，先删的行不会让后面的位置错位
			java.util.TreeSet<Integer> order = new java.util.TreeSet<Integer>(java.util.Collections.<Integer>reverseOrder());
			// Example: selections ["1", "3", "1"] become 3 then 1, so removing row 3 first does
			// not move row 1.
			for (String p : this.selectedPositions) order.add(Integer.valueOf(p));
			this.selectedPositions.clear();
			for (Integer p : order) this.selectedPositions.add(String.valueOf(p));
			int size = this.selectedPositions.size();
			for (int i = 0; i < size; i++) {
				// The value is unboxed to int, so items.remove takes it as an index; positions
				// past the end are skipped.
				int position = Integer.valueOf(this.selectedPositions.get(i));
				if (this.items != null && this.items.size() > position) {
					temp.add(((UserMessage) this.items.get(position)).msgId);
					items.remove(position);
				}
			}
			this.selectedPositions.clear();
			editMode = false;
			this.notifyDataSetChanged();
		}
		return temp;
	}

	/**
	 * Inner class, so each holder is tied to an adapter instance.
	 */
	public class UserMsgItemHolder extends ag {

		@Bind(R.id.user_msg_detail_header_image)
		ImageView userMsgDetailHeaderImage;
		@Bind(R.id.rl_user_msg_item)
		RelativeLayout itemView;
		@Bind(R.id.user_msg_detail_name)
		TextView userMsgDetailName;
		@Bind(R.id.user_msg_detail_content)
		TextView userMsgDetailContent;
		@Bind(R.id.user_msg_detail_time)
		TextView userMsgDetailTime;
		@Bind(R.id.user_msg_detail_line)
		View userMsgDetailLine;
		@Bind(R.id.user_msg_detail_little_pic)
		ImageView userMsgDetailLittlePic;
		@Bind(R.id.user_msg_item_layout1)
		RelativeLayout userMsgItemLayout1;
			
		@Bind(R.id.msg_activity_title)
		TextView msgActivityTitle;
		@Bind(R.id.user_msg_activity_time)
		TextView userMsgActivityTime;
		@Bind(R.id.user_msg_activity_content)
		TextView userMsgActivityContent;
		@Bind(R.id.user_msg_activity_but)
		TextView userMsgActivityBut;
		@Bind(R.id.user_msg_item_layout2)
		RelativeLayout userMsgItemLayout2;
		@Bind(R.id.user_msg_item_edit)
		ImageView mEditBut;
		
		/**
		 * Mirrors whether this row's position is in selectedPositions, and is set on each bind.
		 */
		public boolean selected;
		public View scrollView;

		public UserMsgItemHolder(View view, boolean flag) {
			super(view);
			this.selected = false;
			if (flag) {
				ButterKnife.bind(this, view);
				this.scrollView = view;
			}
		}
	}
}
