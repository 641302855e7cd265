/*
 * Click handler for a merchant row inside a theme: it opens the merchant detail screen for the
 * item's id, using the clicked view's context.
 */
package com.calrofen.groupon.core.merchant.theme;

import android.view.View;

import com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity;

/**
 * 点击主题里的商家：打开商家详情。
 */
final class MerchantItemClickListener implements View.OnClickListener {
    final ThemeBean.MerchantItem item;

    MerchantItemClickListener(ThemeAdpater adapter, ThemeBean.MerchantItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        MerchantDetailsActivity.start(view.getContext(), item.id);
    }
}
