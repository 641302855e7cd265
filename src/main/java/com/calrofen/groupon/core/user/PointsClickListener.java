/*
 * Debounced click listener that forwards a tap to UserFragment.onUserPoints; the ButterKnife base
 * class ignores a repeat click arriving before the first is handled.
 */
package com.calrofen.groupon.core.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PointsClickListener extends DebouncingOnClickListener {
    final UserFragment$$ViewBinder binder;

    final UserFragment fragment;

    PointsClickListener(UserFragment$$ViewBinder binder, UserFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onUserPoints();
    }
}
