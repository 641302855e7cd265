/*
 * Debounced click listener that calls UserFragment.onSignInClick when tapped; its ButterKnife base
 * class ignores a second click that arrives before the first has been handled.
 */
package com.calrofen.groupon.core.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SignInClickListener extends DebouncingOnClickListener {
    final UserFragment$$ViewBinder binder;

    final UserFragment fragment;

    SignInClickListener(UserFragment$$ViewBinder binder, UserFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onSignInClick();
    }
}
