/*
 * Debounced click listener whose tap passes the clicked view on to UserFragment.onClick; the
 * ButterKnife base class ignores a second click arriving before the first is handled.
 */
package com.calrofen.groupon.core.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UserClickForwarder3 extends DebouncingOnClickListener {
    final UserFragment$$ViewBinder binder;

    final UserFragment fragment;

    UserClickForwarder3(UserFragment$$ViewBinder binder, UserFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClick(view);
    }
}
