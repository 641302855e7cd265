/*
 * Applies a MerchantList page to the ranking fragment's adapter on the given Looper. A first-page
 * message replaces the adapter's items, while a more message appends to them. Afterwards, the page
 * size decides which of two calls is made on mRankingList.
 */
package com.calrofen.groupon.core.ranking;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.merchant.MerchantList;

/**
 * 在主线程处理一页榜单商家：256 替换列表，257 接在后面。不满 10 个即为最后一页。
 */
final class RankingItemHandler extends Handler {
    final RankingItemFragment fragment;

    RankingItemHandler(RankingItemFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving before merchantAdapter exists, or without a MerchantList, are dropped,
        // with no list call made.
        if (!(msg.obj instanceof MerchantList) || fragment.merchantAdapter == null) {
            return;
        }
        MerchantList list = (MerchantList) msg.obj;
        switch (msg.what) {
            case RankingItemFragment.MSG_RANKING_PAGE:
                // Clearing before adding means a repeated first-page response does not duplicate
                // merchants.
                fragment.merchantAdapter.merchants.items.clear();
                fragment.merchantAdapter.merchants.items.addAll(list.items);
                fragment.merchantAdapter.notifyDataSetChanged();
                // The no-result state is set only for an empty first page; an empty appended page
                // leaves the state as it is.
                if (list.items.size() == 0) {
                    fragment.setLoadState(BaseFragment.LoadState.LOAD_NO_RESULT);
                }
                break;
            case RankingItemFragment.MSG_RANKING_PAGE_MORE:
                fragment.merchantAdapter.merchants.items.addAll(list.items);
                fragment.merchantAdapter.notifyDataSetChanged();
                break;
            default:
                // Unknown codes return here, so they never reach the mRankingList calls below.
                return;
        }
        if (fragment.mRankingList != null) {
            // A page of 7 items takes the j() branch; a page of exactly 10 takes h().
            if (list.items.size() < 10) {
                fragment.mRankingList.j();
            } else {
                fragment.mRankingList.h();
            }
        }
    }
}
