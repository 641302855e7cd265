/*
 * Debounced click handler that sends each accepted click to the login fragment's weixinLogin; the
 * ButterKnife base class drops repeat clicks that arrive in a short burst.
 */
package com.calrofen.groupon.core.user.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LoginWeixinClickListener extends DebouncingOnClickListener {
    final LoginFragment$$ViewBinder binder;
    final LoginFragment fragment;

    LoginWeixinClickListener(LoginFragment$$ViewBinder finder, LoginFragment fragment) {
        this.binder = finder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.weixinLogin();
    }
}
