/*
 * Binds the root search fragment's radio group into its radioGroup field by id, failing if the
 * view is absent, and sets that field back to null in unbind.
 */
package com.calrofen.groupon.core.merchant.search;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class NewMerchantSearchFragment$$ViewBinder<T extends NewMerchantSearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rg_merchant_search_main, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.rg_merchant_search_main, "field 'radioGroup'");
    }

    @Override public void unbind(T target) {
        target.radioGroup = null;
    }
}
