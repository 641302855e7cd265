/*
 * Pull-to-refresh for the album messages: it clears both flags and sets page to 1 before
 * reloading.
 */
package com.calrofen.groupon.core.timeline;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新相册消息：从第一页重新读取并替换列表。
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TimelineMsgFragment fragment;

    RefreshListener(TimelineMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isLoadingMore = false;
        // Clearing reachedEnd lets load-more request pages again after the list earlier hit its
        // last page.
        fragment.reachedEnd = false;
        fragment.page = 1;
        fragment.loadData();
    }
}
