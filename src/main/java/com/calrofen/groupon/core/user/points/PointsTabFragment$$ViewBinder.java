/*
 * Binding helper for the points tab fragment: bind finds the required recycler view by id and
 * stores it in the fragment's list field, throwing if it is missing or of another type. unbind
 * clears that field so the fragment does not keep the destroyed view.
 */
package com.calrofen.groupon.core.user.points;

import android.view.View;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class PointsTabFragment$$ViewBinder<T extends PointsTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_points_recyclerview, "field 'mPointsListView'");
    target.mPointsListView = finder.<UltimateRecyclerView>castView(view, R.id.id_points_recyclerview, "field 'mPointsListView'");
  }

  @Override public void unbind(T target) {
    target.mPointsListView = null;
  }
}
