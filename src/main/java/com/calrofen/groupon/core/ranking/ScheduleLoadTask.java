/*
 * Requests the fragment's current page again without changing the page counter, and is skipped
 * while the fragment has no activity or no rankingItem.
 */
package com.calrofen.groupon.core.ranking;

/**
 * 读取榜单商家的当前页。
 */
final class ScheduleLoadTask implements Runnable {
    final RankingItemFragment fragment;

    ScheduleLoadTask(RankingItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && fragment.rankingItem != null) {
            RankingManager.getInstance().requestRankingMerchants(fragment, fragment.rankingItem.id, fragment.page);
        }
    }
}
