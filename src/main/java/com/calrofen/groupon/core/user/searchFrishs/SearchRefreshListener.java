/*
 * On pull-to-refresh, resets page and noMoreData and searches again with the current keyword.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import android.support.v4.widget.SwipeRefreshLayout;

import com.calrofen.groupon.common.util.ListUtils;

/**
 * 下拉刷新：用当前关键字从第一页重新搜索；还没搜索过时只收起刷新圈。
 */
final class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SearchFrichsFragment fragment;

    SearchRefreshListener(SearchFrichsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Before any search has run there is nothing to refresh, so the only call made is b(false)
        // on the list.
        if (fragment.keyword == null || fragment.keyword.length() == 0) {
            fragment.mCommentRecyclerView.b(false);
            return;
        }
        fragment.page = 1;
        // Reset to false, in contrast to load-more, which sets it to true.
        fragment.noMoreData = false;
        fragment.requestSearchUsers();
        ListUtils.handleRefresh(fragment.mCommentRecyclerView.d, fragment.getActivity());
    }
}
