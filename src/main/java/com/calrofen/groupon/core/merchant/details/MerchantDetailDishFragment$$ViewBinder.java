/*
 * Binds MerchantDetailDishFragment's title bar and list, found by the same ids that the comments
 * screen uses, into its fields, and unbind sets both back to null. Each lookup is required, so a
 * layout lacking either id fails at bind time.
 */
package com.calrofen.groupon.core.merchant.details;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class MerchantDetailDishFragment$$ViewBinder<T extends MerchantDetailDishFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_mer_comms_titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.id_mer_comms_titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.id_mer_comms_list, "field 'mMerItemComms'");
    target.mMerItemComms = finder.castView(view, R.id.id_mer_comms_list, "field 'mMerItemComms'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mMerItemComms = null;
  }
}
