/*
 * Links MerchantNewsSearchFragment's hotSearch field to the required rcl_merchant_news_hot_search
 * view found in source, and unbind sets it back to null. The dynamic-search binder looks up this
 * same id.
 */
package com.calrofen.groupon.core.merchant.search;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class MerchantNewsSearchFragment$$ViewBinder<T extends MerchantNewsSearchFragment> implements ButterKnife.ViewBinder<T> {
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
