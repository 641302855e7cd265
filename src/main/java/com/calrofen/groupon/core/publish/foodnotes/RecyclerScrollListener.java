/*
 * Scroll listener that hides the activity's comment layout as soon as the user starts dragging the
 * list.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.support.v7.widget.RecyclerView;

/**
 * 列表滚动时收起评论框。
 */
final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final FoodNotesShowActivity activity;

    RecyclerScrollListener(FoodNotesShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the switch to DRAGGING counts, so flings and settling after release leave the
        // dialog alone; the commentIsHide check skips hiding when it is already hidden.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !activity.commentDialog.commentIsHide()) {
            activity.commentDialog.hideCommentLayout();
        }
    }
}
