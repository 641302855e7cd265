/*
 * Binds MerchantDetailFragment. The share selector is stored as a plain View with no cast, the
 * bottom toolbar is cast to its field type, and the back view calls back() through a debouncing
 * click listener. unbind nulls the two fields only, and the back listener stays on its view.
 */
package com.calrofen.groupon.core.merchant.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrofen.customer.R;

public class MerchantDetailFragment$$ViewBinder<T extends MerchantDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mer_detail_top_right_selector, "field 'mShareSelector'");
    target.mShareSelector = view;
    view = finder.findRequiredView(source, R.id.ll_publish_bottom_toolbar, "field 'bottomToolBar'");
    target.bottomToolBar = finder.castView(view, R.id.ll_publish_bottom_toolbar, "field 'bottomToolBar'");
    view = finder.findRequiredView(source, R.id.mer_detail_item_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mShareSelector = null;
    target.bottomToolBar = null;
  }
}
