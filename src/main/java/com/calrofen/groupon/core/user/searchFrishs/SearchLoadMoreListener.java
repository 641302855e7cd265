/*
 * Asks for the next page of results for the current keyword when the list reaches its end.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * 滚到底部时取下一页结果；noMoreData 为 true 表示这是加载更多，回复追加到列表。
 */
final class SearchLoadMoreListener implements UltimateRecyclerView.c_2 {
    final SearchFrichsFragment fragment;

    SearchLoadMoreListener(SearchFrichsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        // Without a keyword no search has run yet, so there is no page to follow.
        if (fragment.keyword == null || fragment.keyword.length() == 0) {
            return;
        }
        fragment.noMoreData = true;
        // Example: after a fresh search page is 1, and the first load-more requests page 2.
        fragment.page++;
        fragment.requestSearchUsers();
    }
}
