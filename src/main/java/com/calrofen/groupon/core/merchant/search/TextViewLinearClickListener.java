/*
 * Receives item clicks from a TextViewLinearLayoutAdapter and hands the clicked view unchanged to
 * applyKeyword on the owning shop search fragment.
 */
package com.calrofen.groupon.core.merchant.search;

import android.view.View;

import com.calrofen.groupon.core.merchant.adapter.TextViewLinearLayoutAdapter;

final class TextViewLinearClickListener implements TextViewLinearLayoutAdapter.OnItemClickListener {
    
    final MerchantShopSearchFragment fragment;

    TextViewLinearClickListener(MerchantShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view) {
        fragment.applyKeyword(view);
    }
}
