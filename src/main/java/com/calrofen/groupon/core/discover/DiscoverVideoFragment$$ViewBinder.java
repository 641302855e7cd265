/*
 * Connects DiscoverVideoFragment to its inflated view. Bind stores the required video recycler on
 * the target, and unbind sets it back to null.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class DiscoverVideoFragment$$ViewBinder<T extends DiscoverVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_discover_video, "field 'discoverVideoRecyclerView'");
    target.discoverVideoRecyclerView = finder.castView(view, R.id.recycler_discover_video, "field 'discoverVideoRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.discoverVideoRecyclerView = null;
  }
}
