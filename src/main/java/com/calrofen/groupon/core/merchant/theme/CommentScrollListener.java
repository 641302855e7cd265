/*
 * When scrollToComment fires, asks the layout manager of the RecyclerView held by
 * mThemeRecyclerview to smooth-scroll to the fixed adapter position 5. It passes a newly created
 * RecyclerView.State rather than one obtained from the view.
 */
package com.calrofen.groupon.core.merchant.theme;

import android.support.v7.widget.RecyclerView;

import com.calrofen.groupon.ui.BottomToolBar;

final class CommentScrollListener implements BottomToolBar.ScrollToCommentListener {
    final ThemeActivity activity;

    CommentScrollListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void scrollToComment() {
        RecyclerView.LayoutManager linearLayoutManager = activity.mThemeRecyclerview.b.getLayoutManager();
        RecyclerView recyclerView = activity.mThemeRecyclerview.b;
        RecyclerView.State state = new RecyclerView.State();
        linearLayoutManager.smoothScrollToPosition(recyclerView, state, 5);
    }
}
