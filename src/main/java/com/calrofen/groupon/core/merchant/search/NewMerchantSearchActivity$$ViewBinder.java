/*
 * Binds the search activity's views into its fields by resource id and wires its click handlers,
 * following the ButterKnife ViewBinder contract. bind looks up each view with findRequiredView,
 * casts it into the matching field, and gives the delete and cancel icons a debouncing click
 * listener that calls delete() or cancel(). unbind sets the five view fields back to null so the
 * activity no longer holds them.
 */
package com.calrofen.groupon.core.merchant.search;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class NewMerchantSearchActivity$$ViewBinder<T extends NewMerchantSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_merchant_search_delete, "field 'deleteText' and method 'delete'");
        target.deleteText = finder.castView(view, R.id.iv_merchant_search_delete, "field 'deleteText'");
        // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap
        // reaches delete() only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(
        View p0) {
        target.delete();
      }
    });
        view = finder.findRequiredView(source, R.id.et_merchant_search, "field 'editText'");
        target.editText = finder.castView(view, R.id.et_merchant_search, "field 'editText'");
        view = finder.findRequiredView(source, R.id.iv_merchant_search_icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.iv_merchant_search_icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.ulrv_merchant_search, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.ulrv_merchant_search, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.fl_merchant_search, "field 'frameLayout'");
        target.frameLayout = finder.castView(view, R.id.fl_merchant_search, "field 'frameLayout'");
        // The cancel icon gets only a click handler and is stored in no field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_merchant_search_cancel, "method 'cancel'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(
        View p0) {
        target.cancel();
      }
    });
    }

    @Override public void unbind(T target) {
        target.deleteText = null;
        target.editText = null;
        target.icon = null;
        target.recyclerView = null;
        target.frameLayout = null;
    }
}
