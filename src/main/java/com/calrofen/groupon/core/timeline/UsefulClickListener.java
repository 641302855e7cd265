/*
 * Changes both the TimelineItem model and the bound view holder, so the like also shows when the
 * row is rebound from the item.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.timeline.TimelineItem;

/**
 * 给动态点赞：请求发出后（不等回复）这一行显示为已赞，赞数加一，按钮不能再点。
 */
final class UsefulClickListener implements View.OnClickListener {
    final TimelineListAdapter adapter;
    final TimelineListAdapter.TimelineItemViewHolder holder;
    final TimelineItem item;

    UsefulClickListener(TimelineListAdapter adapter, TimelineListAdapter.TimelineItemViewHolder holder,
                        TimelineItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // likeState 1 means already liked; returning here keeps a second tap from sending another
        // request or counting twice.
        if (item.likeState == 1) {
            return;
        }
        TimelineRequester.getInstance().requestPraise(item.id);
        item.likeState = 1;
        item.likeCount++;
        // e.g. likeCount 4 becomes 5 and the button shows "5". Concatenating with "" makes it
        // text, so setText(int) does not treat the count as a resource id.
        holder.mUserfulBtn.setText("" + item.likeCount);
        holder.mUserfulBtn.setCompoundDrawablesWithIntrinsicBounds(
                adapter.context.getResources().getDrawable(R.drawable.ic_timeline_like_ckd), null, null, null);
        // Disabling the button also stops further clicks on this row.
        holder.mUserfulBtn.setEnabled(false);
    }
}
