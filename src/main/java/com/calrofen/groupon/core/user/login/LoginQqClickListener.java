/*
 * Debounced click handler that forwards each accepted click to the fragment's qqLogin; the
 * ButterKnife base class drops clicks that arrive in quick succession.
 */
package com.calrofen.groupon.core.user.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LoginQqClickListener extends DebouncingOnClickListener {
    final LoginFragment$$ViewBinder binder;
    final LoginFragment fragment;

    LoginQqClickListener(LoginFragment$$ViewBinder finder, LoginFragment fragment) {
        this.binder = finder;
        this.fragment = fragment;

    }

    @Override
    public final void doClick(View view) {
        this.fragment.qqLogin();

    }
}
