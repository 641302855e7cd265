/*
 * Opens RankingItemActivity for the ranking at the given position in the fragment's rankingData.
 * The no-argument a() does nothing.
 */
package com.calrofen.groupon.core.ranking;

import com.marshalchen.ultimaterecyclerview.e_2;

/**
 * 点一个榜单打开其中的商家列表。
 */
final class RankingClickListener implements e_2.a_2 {
    final RankingFragment fragment;

    RankingClickListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int position) {
        // Calls are ignored while the fragment has no activity or the position lies outside the
        // items list.
        if (fragment.getActivity() != null && position >= 0 && position < fragment.rankingData.items.size()) {
            RankingItemActivity.start(fragment.getActivity(), fragment.rankingData.items.get(position));
        }
    }

    @Override
    public void a() {
    }
}
