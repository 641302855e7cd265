/*
 * Runs on the given Looper and takes RankingList results for RankingFragment: it stores the list,
 * refreshes the adapter, and shows the no-result state for an empty list.
 */
package com.calrofen.groupon.core.ranking;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrofen.groupon.common.bean.common.RankingList;

/**
 * 在主线程把收到的榜单列表放进 RankingFragment 的列表。
 */
final class RankingHandler extends Handler {
    final RankingFragment fragment;

    RankingHandler(RankingFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what, or whose obj is not a RankingList, are ignored.
        if (msg.what == RankingFragment.MSG_RANKING_DATA && msg.obj instanceof RankingList) {
            fragment.rankingData = (RankingList) msg.obj;
            // The data is stored even before the adapter exists.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            // Only the empty case changes the load state here.
            if (fragment.rankingData.items.size() == 0) {
                fragment.setLoadState(com.calrofen.groupon.base.BaseFragment.LoadState.LOAD_NO_RESULT);
            }
        }
    }
}
