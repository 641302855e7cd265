/*
 * Debounced click listener that sends a tap to the points fragment's back handler, holding the
 * binder and fragment it was built with.
 */
package com.calrofen.groupon.core.user.points;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PointsBackClickListener extends DebouncingOnClickListener {
  final PointsFragment$$ViewBinder binder;
  final PointsFragment fragment;

  PointsBackClickListener(PointsFragment$$ViewBinder binder, PointsFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onBack();
  }
}
