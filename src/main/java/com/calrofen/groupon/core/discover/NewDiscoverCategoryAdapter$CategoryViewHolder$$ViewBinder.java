/*
 * Connects a category row holder to its views. The container, the marker image, the name text and
 * the small group image are each looked up by id, treated as required, and stored on the holder.
 * Unbind sets all four fields back to null.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class NewDiscoverCategoryAdapter$CategoryViewHolder$$ViewBinder<T extends NewDiscoverCategoryAdapter.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the row, so the row layout must contain
    // all four views.
    view = finder.findRequiredView(source, R.id.rl_new_discover_dynamic_category, "field 'relativeLayoutDynamicCategory'");
    target.relativeLayoutDynamicCategory = finder.castView(view, R.id.rl_new_discover_dynamic_category, "field 'relativeLayoutDynamicCategory'");
    view = finder.findRequiredView(source, R.id.iv_new_discover_category, "field 'imageViewDynamicCategory'");
    target.imageViewDynamicCategory = finder.castView(view, R.id.iv_new_discover_category, "field 'imageViewDynamicCategory'");
    view = finder.findRequiredView(source, R.id.tv_new_discover_category, "field 'textViewDynamicCategory'");
    target.textViewDynamicCategory = finder.castView(view, R.id.tv_new_discover_category, "field 'textViewDynamicCategory'");
    view = finder.findRequiredView(source, R.id.iv_new_discover_category_group, "field 'smallImageView'");
    target.smallImageView = finder.castView(view, R.id.iv_new_discover_category_group, "field 'smallImageView'");
  }

  @Override public void unbind(T target) {
    target.relativeLayoutDynamicCategory = null;
    target.imageViewDynamicCategory = null;
    target.textViewDynamicCategory = null;
    target.smallImageView = null;
  }
}
