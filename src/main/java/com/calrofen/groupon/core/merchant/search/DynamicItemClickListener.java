/*
 * Forwards a click on a keyword item in a TextViewLinearLayoutAdapter list to
 * MerchantDynamicSearchFragment.applyKeyword, passing the clicked view along unchanged.
 */
package com.calrofen.groupon.core.merchant.search;

import android.view.View;

import com.calrofen.groupon.core.merchant.adapter.TextViewLinearLayoutAdapter;

final class DynamicItemClickListener implements TextViewLinearLayoutAdapter.ItemClickListener {
    final MerchantDynamicSearchFragment fragment;

    DynamicItemClickListener(MerchantDynamicSearchFragment merchantDynamicSearchFragment) {
        fragment = merchantDynamicSearchFragment;
    }

    @Override
    public final void onItemClick(View view) {
        fragment.applyKeyword(view);
    }
}
