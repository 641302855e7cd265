/*
 * Starts the next page of the video list: it marks the fragment as loading more, advances its page
 * counter, and then asks it to load videos.
 */
package com.calrofen.groupon.core.discover;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * 视频列表滚到底时请求下一页。
 */
final class DiscoverVideoLoadMoreListener implements UltimateRecyclerView.c_2 {
    final DiscoverVideoFragment fragment;

    DiscoverVideoLoadMoreListener(DiscoverVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.loadingMore = true;
        fragment.page++;
        fragment.loadVideos();
    }
}
