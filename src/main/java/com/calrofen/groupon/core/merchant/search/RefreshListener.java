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
        NewMerchantSearchActivity.access$5600(activity);
        // Resets to page 1 before sending the current text again, so a refresh requests the first
        // page instead of continuing from the last page loaded.
        activity.page = 1;
        String queryText = activity.editText.getText().toString();
        activity.recyclerView.h();
        NewMerchantSearchActivity.access$4200( activity,queryText);
        ListUtils.showRefreshing(activity.recyclerView.d, activity);
    }
}
