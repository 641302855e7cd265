/*
 * Load-more callback for the more-topic list: it sets the fragment's loadingMore flag, increments
 * its page, and calls loadTopics, in that order.
 */
package com.calrofen.groupon.core.discover;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * 更多话题列表滚到底时请求下一页。
 */
final class MoreTopicLoadMoreListener implements UltimateRecyclerView.c_2 {
    final NewDiscoverMoreTopicFragment fragment;

    MoreTopicLoadMoreListener(NewDiscoverMoreTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.loadingMore = true;
        fragment.page++;
        fragment.loadTopics();
    }
}
