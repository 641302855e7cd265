/*
 * Handles the comment-count tap by collapsing the activity's app bar and scrolling the list so
 * that position 1 sits at its top edge.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calrofen.groupon.ui.BottomToolBar;

/**
 * 点评论数：列表滚到评论开始处（头部之后的第一行）。
 */
final class ScrollToCommentListener implements BottomToolBar.ScrollToCommentListener {
    final FoodNotesShowActivity activity;

    ScrollToCommentListener(FoodNotesShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void scrollToComment() {
        RecyclerView list = activity.foodNotesRecyclerView.b;
        activity.appBarLayout.setExpanded(false);
        // Offset 0 aligns the item's top with the list's top; with any other layout manager only
        // the app bar collapses.
        if (list.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        }
    }
}
