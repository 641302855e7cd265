/*
 * Connects DiscoverDetailActivity to its layout. Bind finds the required recycler by id, stores it
 * on the target, and gives the back image a click listener that holds both this binder and the
 * target. Unbind then clears the recycler field.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class DiscoverDetailActivity$$ViewBinder<T extends DiscoverDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_discover_detail, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recy_discover_detail, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_discover_detail_back, "method 'back'");
    view.setOnClickListener(new DiscoverDetailBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
