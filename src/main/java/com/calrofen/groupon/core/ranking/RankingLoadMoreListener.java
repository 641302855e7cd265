/*
 * Requests the next page of the current ranking's merchants with the fragment as the listener.
 * Nothing happens when no rankingItem is set.
 */
package com.calrofen.groupon.core.ranking;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * 榜单商家列表滚到底时请求下一页，回复按“加载更多”接在列表后面。
 */
final class RankingLoadMoreListener implements UltimateRecyclerView.c_2 {
    final RankingItemFragment fragment;

    RankingLoadMoreListener(RankingItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        if (fragment.rankingItem == null) {
            return;
        }
        fragment.pendingRefresh = true;
        // The page is advanced before the request, so with page 1 the call asks for page 2; the
        // counter is never rolled back here.
        fragment.page++;
        RankingManager.getInstance().requestRankingMerchants(fragment, fragment.rankingItem.id, fragment.page);
    }
}
