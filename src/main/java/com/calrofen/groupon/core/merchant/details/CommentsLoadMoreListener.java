/*
 * Connects the list's load-more callback to the comments fragment and marks the request as a
 * next-page load.
 */
package com.calrofen.groupon.core.merchant.details;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * 评价列表加载下一页。
 */
final class CommentsLoadMoreListener implements UltimateRecyclerView.c_2 {
    final MerchantDetailCommentsFragment fragment;

    CommentsLoadMoreListener(MerchantDetailCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        // The flag is set before requestComments so that call already sees it.
        fragment.loadingMore = true;
        fragment.requestComments();
    }
}
