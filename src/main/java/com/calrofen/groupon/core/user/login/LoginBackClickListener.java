/*
 * Debounced click handler for the login screen's back control. The ButterKnife base class filters
 * out rapid repeat clicks, and each accepted click calls the fragment's goBack.
 */
package com.calrofen.groupon.core.user.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LoginBackClickListener extends DebouncingOnClickListener {
    final LoginFragment$$ViewBinder binder;
    final LoginFragment fragment;

    LoginBackClickListener(LoginFragment$$ViewBinder finder, LoginFragment fragment) {
        this.binder = finder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.goBack();
    }
}
