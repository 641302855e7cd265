/*
 * Handles pull-to-refresh on the comments list by resetting paging to the first page and
 * requesting again.
 */
package com.calrofen.groupon.core.merchant.details;

import android.support.v4.widget.SwipeRefreshLayout;

import com.calrofen.groupon.common.util.ListUtils;

/**
 * 下拉刷新评价列表：从第一页重新加载。
 */
final class CommentsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MerchantDetailCommentsFragment fragment;

    CommentsRefreshListener(MerchantDetailCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Paging state is reset before requestComments, so the request is for page 1 and is not
        // flagged as a load-more.
        fragment.loadingMore = false;
        fragment.page = 1;
        fragment.mMerItemComms.h();
        fragment.requestComments();
        ListUtils.handleRefresh(fragment.mMerItemComms.d, fragment.getActivity());
    }
}
