/*
 * Debounced click listener that forwards a tap to the points fragment's agreement handler; the
 * view binder passes itself and the fragment in when it wires the click.
 */
package com.calrofen.groupon.core.user.points;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PointsAgreementClickListener extends DebouncingOnClickListener {
  final PointsFragment$$ViewBinder binder;
  final PointsFragment fragment;

  PointsAgreementClickListener(PointsFragment$$ViewBinder binder, PointsFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onAgreementClick();
  }
}
