/*
 * Binds the four views of the merchant list header to HeaderViewHolder fields, failing during bind
 * if any id is missing, and nulls them on unbind; no click handlers are attached here.
 */
package com.calrofen.groupon.core.merchant;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class MerchantFragment$HeaderViewHolder$$ViewBinder<T extends MerchantFragment.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // MerchantFragment also looks up this id as pageIndicator inside the same header view.
    view = finder.findRequiredView(source, R.id.indicator_unselected_background, "field 'mPagerGuide'");
    target.mPagerGuide = finder.castView(view, R.id.indicator_unselected_background, "field 'mPagerGuide'");
    view = finder.findRequiredView(source, R.id.merchant_theme_recyclerview, "field 'mThemeRecyclerView'");
    target.mThemeRecyclerView = finder.castView(view, R.id.merchant_theme_recyclerview, "field 'mThemeRecyclerView'");
    view = finder.findRequiredView(source, R.id.merchant_category_recycler, "field 'mCategoryRecyclerView'");
    target.mCategoryRecyclerView = finder.castView(view, R.id.merchant_category_recycler, "field 'mCategoryRecyclerView'");
    view = finder.findRequiredView(source, R.id.merchant_more_theme, "field 'mAllTheme'");
    target.mAllTheme = finder.castView(view, R.id.merchant_more_theme, "field 'mAllTheme'");
  }

  @Override
  public void unbind(T target) {
    target.mPagerGuide = null;
    target.mThemeRecyclerView = null;
    target.mCategoryRecyclerView = null;
    target.mAllTheme = null;
  }
}
