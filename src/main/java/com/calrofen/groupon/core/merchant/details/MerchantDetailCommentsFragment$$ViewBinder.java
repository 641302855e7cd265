/*
 * Wires MerchantDetailCommentsFragment to its layout. bind finds the title bar and comment list by
 * id and casts each into the fragment's field, then makes the go-top view call onGoTop through a
 * debouncing click listener. unbind clears only the two fields, and the click listener stays on
 * its view.
 */
package com.calrofen.groupon.core.merchant.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrofen.customer.R;

public class MerchantDetailCommentsFragment$$ViewBinder<T extends MerchantDetailCommentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_mer_comms_titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.id_mer_comms_titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.id_mer_comms_list, "field 'mMerItemComms'");
    target.mMerItemComms = finder.castView(view, R.id.id_mer_comms_list, "field 'mMerItemComms'");
    // A required lookup, so a layout without this id fails at bind time instead of leaving the
    // click unwired.
    view = finder.findRequiredView(source, R.id.id_mer_comms_gotop, "method 'onGoTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoTop();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mMerItemComms = null;
  }
}
