/*
 * Runnable that calls the host activity's onBackPressed, so the ordinary back handling decides
 * what closes.
 */
package com.calrofen.groupon.core.user.login;

final class ForgetPasswordBackRunnable implements Runnable {
    final ForgetPasswordFragment fragment;

    ForgetPasswordBackRunnable(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.getActivity().onBackPressed();
    }
}
