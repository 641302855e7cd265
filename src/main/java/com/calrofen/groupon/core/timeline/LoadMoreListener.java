/*
 * Load-more callback for the album message list. Unless the fragment has reachedEnd, it marks a
 * load-more in progress, advances page and calls loadData.
 */
package com.calrofen.groupon.core.timeline;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * 相册消息列表滚到底时读取下一页；已到最后一页时不再请求。
 */
final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final TimelineMsgFragment fragment;

    LoadMoreListener(TimelineMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int itemsCount, int maxLastVisiblePosition) {
        if (!fragment.reachedEnd) {
            fragment.isLoadingMore = true;
            // page is advanced before loadData so the request asks for the next page, e.g. 2 after
            // the first.
            fragment.page++;
            fragment.loadData();
        }
    }
}
