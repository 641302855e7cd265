/*
 * Binds MessageTabFragment's list: bind finds the required recycler view by id, casts it to
 * UltimateRecyclerView and stores it in mPointsListView, and unbind sets that field back to null.
 */
package com.calrofen.groupon.core.user.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class MessageTabFragment$$ViewBinder<T extends MessageTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_message_recyclerview, "field 'mPointsListView'");
    target.mPointsListView = finder.<UltimateRecyclerView>castView(view, R.id.id_message_recyclerview, "field 'mPointsListView'");
  }

  @Override
  public void unbind(T target) {
    target.mPointsListView = null;
  }
}
