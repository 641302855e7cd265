/*
 * Receives item clicks from a ThreeGridAdapter and passes the clicked view unchanged to the shop
 * search fragment's applyKeyword.
 */
package com.calrofen.groupon.core.merchant.search;

import android.view.View;

import com.calrofen.groupon.core.merchant.adapter.ThreeGridAdapter;

final class ThreeGridClickListener implements ThreeGridAdapter.OnItemClickListener {
    
    final MerchantShopSearchFragment fragment;

    ThreeGridClickListener(MerchantShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view) {
        fragment.applyKeyword(view);
    }
}
