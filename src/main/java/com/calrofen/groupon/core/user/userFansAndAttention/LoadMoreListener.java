/*
 * Load-more handler. It advances the page counter shared on the fragment and requests the list
 * again.
 */
package com.calrofen.groupon.core.user.userFansAndAttention;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * 滑到底部时加载下一页，结果追加到列表后面。
 */
final class LoadMoreListener implements UltimateRecyclerView.c_2 {
    final FansAndAttentionFragment fragment;

    LoadMoreListener(FansAndAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // The flag and page change before requestUserList is called. Example: page 2 becomes 3.
        // RefreshListener sets the opposite pair.
        fragment.isLoadingMore = true;
        fragment.page++;
        fragment.requestUserList();
    }
}
