/*
 * Connects MerchantDynamicSearchFragment to its layout. bind looks up the required
 * rcl_merchant_news_hot_search view in source and stores it in hotSearch, and unbind clears that
 * field so the fragment no longer holds the view.
 */
package com.calrofen.groupon.core.merchant.search;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class MerchantDynamicSearchFragment$$ViewBinder<T extends MerchantDynamicSearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rcl_merchant_news_hot_search, "field 'hotSearch'");
        target.hotSearch = finder.castView(view, R.id.rcl_merchant_news_hot_search, "field 'hotSearch'");
    }

    @Override
    public void unbind(T target) {
        target.hotSearch = null;
    }
}
