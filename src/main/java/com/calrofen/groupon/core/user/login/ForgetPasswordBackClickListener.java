/*
 * Click handler that finishes the fragment's host activity outright, without going through
 * back-press handling, so the whole screen closes at once.
 */
package com.calrofen.groupon.core.user.login;

import android.view.View;

final class ForgetPasswordBackClickListener implements View.OnClickListener {
    final ForgetPasswordFragment fragment;

    ForgetPasswordBackClickListener(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
