/*
 * Closes the user-detail screen by finishing the UserDetailFragment's activity when its back
 * control is clicked.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.view.View;

final class UserDetailBackClickListener implements View.OnClickListener {
    final UserDetailFragment fragment;

    UserDetailBackClickListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
