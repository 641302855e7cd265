/*
 * Attaches MerchantShopSearchFragment's two lists to its layout. bind finds the required
 * hot-search and history-search views by id in source and casts each into its field, and unbind
 * nulls both fields. findRequiredView fails the bind if either view is missing, naming the field
 * in its message.
 */
package com.calrofen.groupon.core.merchant.search;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class MerchantShopSearchFragment$$ViewBinder<T extends MerchantShopSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcl_merchant_shop_hot_search, "field 'hotSearch'");
    target.hotSearch = finder.castView(view, R.id.rcl_merchant_shop_hot_search, "field 'hotSearch'");
    view = finder.findRequiredView(source, R.id.rcl_merchant_shop_history_search, "field 'historySearch'");
    target.historySearch = finder.castView(view, R.id.rcl_merchant_shop_history_search, "field 'historySearch'");
  }

  @Override
  public void unbind(T target) {
    target.hotSearch = null;
    target.historySearch = null;
  }
}
