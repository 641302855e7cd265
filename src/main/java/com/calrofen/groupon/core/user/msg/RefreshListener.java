/*
 * Pull-to-refresh handler for the message tab: it clears isLoadingMore and hasNoMore, sets page
 * back to 1 and only then calls requestData, so the request starts from the first page.
 */
package com.calrofen.groupon.core.user.msg;

import android.support.v4.widget.SwipeRefreshLayout;

import com.calrofen.groupon.common.util.ListUtils;

/**
 * 下拉刷新：从第一页重新取消息，回复时替换列表。
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MessageTabFragment fragment;

    RefreshListener(MessageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.mPointsListView.i();
        fragment.isLoadingMore = false;
        fragment.hasNoMore = false;
        fragment.page = 1;
        fragment.requestData();
        ListUtils.handleRefresh(fragment.mPointsListView.d, fragment.getActivity());
    }
}
