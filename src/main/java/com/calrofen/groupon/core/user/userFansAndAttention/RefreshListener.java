/*
 * Pull-to-refresh handler. It resets the fragment's paging state, requests the list again and then
 * calls ListUtils.handleRefresh.
 */
package com.calrofen.groupon.core.user.userFansAndAttention;

import android.support.v4.widget.SwipeRefreshLayout;

import com.calrofen.groupon.common.util.ListUtils;

/**
 * 下拉刷新：从第一页重新请求，结果替换列表。
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FansAndAttentionFragment fragment;

    RefreshListener(FansAndAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Both values are set before the request call; LoadMoreListener sets true and increments
        // page instead.
        fragment.isLoadingMore = false;
        fragment.page = 1;
        fragment.requestUserList();
        ListUtils.handleRefresh(fragment.mCommentRecyclerView.d, fragment.getActivity());
    }
}
