/*
 * Handles pull-to-refresh for the search activity. It rebuilds the adapter, resets page to 1 and
 * calls recyclerView.h(), then reruns search with the search box text. Finally it passes
 * recyclerView.d and the activity to ListUtils.handleRefresh.
 */
package com.calrofen.groupon.core.merchant.search;

import android.support.v4.widget.SwipeRefreshLayout;

import com.calrofen.groupon.common.util.ListUtils;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewMerchantSearchActivity activity;

    RefreshListener(NewMerchantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.setupAdapter();
        // Reset before search runs, so any read of page during search sees 1, where
        // LoadMoreListener increments page instead.
        activity.page = 1;
        String queryText = activity.editText.getText().toString();
        activity.recyclerView.h();
        activity.search(queryText);
        ListUtils.handleRefresh(activity.recyclerView.d, activity);
    }
}
