/*
 * Connects the fragment's layout views to its fields and click handlers. bind looks up each
 * required view in source by ID, casts it into the matching field of target, and attaches listener
 * objects to the join and back views. unbind clears the four view fields again so target no longer
 * holds the views.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class NewDiscoverDynamicFragment$$ViewBinder<T extends NewDiscoverDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is missing from source, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_new_discover_dynamic_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_new_discover_dynamic_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.recycler_new_discover_dynamic, "field 'discoverDynamic'");
    target.discoverDynamic = finder.castView(view, R.id.recycler_new_discover_dynamic, "field 'discoverDynamic'");
    view = finder.findRequiredView(source, R.id.ll_bottom_toolbar, "field 'bottomToolbar'");
    target.bottomToolbar = finder.castView(view, R.id.ll_bottom_toolbar, "field 'bottomToolbar'");
    view = finder.findRequiredView(source, R.id.pb_discover, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pb_discover, "field 'progressBar'");
    // Only a click listener is kept for the join and back views, with no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_new_discover_join, "method 'publish'");
    view.setOnClickListener(new JoinClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_new_discover_dynamic_back, "method 'back'");
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.discoverDynamic = null;
    target.bottomToolbar = null;
    target.progressBar = null;
  }
}
