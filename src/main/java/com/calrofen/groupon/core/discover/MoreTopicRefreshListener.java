/*
 * Pull-to-refresh for the more-topic list: it clears loadingMore and resets page to 1 before
 * calling h() on the list and reloading topics, which undoes any earlier load-more paging.
 */
package com.calrofen.groupon.core.discover;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新更多话题列表：从第一页重新读取。
 */
final class MoreTopicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewDiscoverMoreTopicFragment fragment;

    MoreTopicRefreshListener(NewDiscoverMoreTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadingMore = false;
        fragment.page = 1;
        fragment.moreTopicRecyclerView.h();
        fragment.loadTopics();
    }
}
