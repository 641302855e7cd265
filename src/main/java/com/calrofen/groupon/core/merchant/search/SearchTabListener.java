/*
 * Gates search tab clicks. Positions 0, 1 and 2 are checked against the activity's shop, deal and
 * article result lists, and only a non-empty list leads to resetAndSearch with that position. An
 * empty list or any other position shows a short "no related content" toast instead.
 */
package com.calrofen.groupon.core.merchant.search;

import android.widget.Toast;

import com.calrofen.groupon.core.merchant.adapter.MerchantSearchAdapter;

final class SearchTabListener implements MerchantSearchAdapter.OnTabClickListener {
    final NewMerchantSearchActivity activity;

    SearchTabListener(NewMerchantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabClick(int position) {
        if (position == 0 && activity.searchResult.shopResults.size() != 0) {
            activity.resetAndSearch(position);
        } else if (position == 1 && activity.searchResult.dealResults.size() != 0) {
            activity.resetAndSearch(position);
        } else if (position == 2 && activity.searchResult.articleResults.size() != 0) {
            activity.resetAndSearch(position);
        } else {
            Toast.makeText(activity, "暂无相关内容", Toast.LENGTH_SHORT).show();
        }
    }
}
