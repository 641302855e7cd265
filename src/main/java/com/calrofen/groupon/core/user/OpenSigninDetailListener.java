/*
 * Login-success callback that starts SigninDetailActivity, using the user fragment's activity as
 * the Intent context. The sign-in detail screen therefore opens when the LoginSuccess callback
 * fires.
 */
package com.calrofen.groupon.core.user;

import android.content.Intent;

import com.calrofen.groupon.core.user.creditsmall.SigninDetailActivity;

final class OpenSigninDetailListener implements
        com.calrofen.groupon.core.user.login.LoginSuccessListener {
    final UserFragment fragment;

    OpenSigninDetailListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void LoginSuccess() {
        fragment.startActivity(new Intent(fragment.getActivity(),
                SigninDetailActivity.class));
    }
}
