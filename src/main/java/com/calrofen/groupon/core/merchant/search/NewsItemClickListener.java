/*
 * Forwards a click on a keyword item in a TextViewLinearLayoutAdapter list to
 * MerchantNewsSearchFragment.applyKeyword, passing the clicked view along unchanged.
 */
package com.calrofen.groupon.core.merchant.search;

import android.view.View;

import com.calrofen.groupon.core.merchant.adapter.TextViewLinearLayoutAdapter;

final class NewsItemClickListener implements TextViewLinearLayoutAdapter.ItemClickListener {
    final MerchantNewsSearchFragment fragment;

    NewsItemClickListener(MerchantNewsSearchFragment merchantNewsSearchFragment) {
        fragment = merchantNewsSearchFragment;
    }

    @Override
    public final void onItemClick(View view) {
        fragment.applyKeyword(view);
    }
}
