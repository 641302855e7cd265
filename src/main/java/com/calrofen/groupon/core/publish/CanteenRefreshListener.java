/*
 * Restarts the canteen list from page 1 when the user pulls to refresh.
 */
package com.calrofen.groupon.core.publish;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新：从第一页重新加载（有关键字时按关键字搜索）。
 */
final class CanteenRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PublishSelectCanteenFragment fragment;

    CanteenRefreshListener(PublishSelectCanteenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The page is reset before the request, so both fetch paths ask for page 1.
        fragment.page = 1;
        // Whitespace-only text counts as empty and falls back to the nearby list.
        if (fragment.mEdtContent != null && fragment.mEdtContent.getText().toString().trim().length() > 0) {
            fragment.searchCanteens();
        } else {
            fragment.fetchCanteens();
        }
    }
}
