/*
 * Handles scroll-to-bottom in a message tab by moving the fragment to the next page and calling
 * its requestData. It does nothing once the fragment has set hasNoMore.
 */
package com.calrofen.groupon.core.user.msg;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * 滚到底部时取下一页，回复时追加到列表；已经没有更多时不再请求。
 */
final class LoadMoreListener implements UltimateRecyclerView.c_2 {
    final MessageTabFragment fragment;

    LoadMoreListener(MessageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        if (!fragment.hasNoMore) {
            // The flag and the page number are set before requestData, so the request is made for
            // the new page, for example page 2 after page 1.
            fragment.isLoadingMore = true;
            fragment.page++;
            fragment.requestData();
        }
    }
}
