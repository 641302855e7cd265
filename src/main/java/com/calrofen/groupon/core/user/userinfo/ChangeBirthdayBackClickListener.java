/*
 * Closes the birthday-editing screen by finishing the ChangeBirthdayFragmment's activity when its
 * back control is clicked.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.view.View;

final class ChangeBirthdayBackClickListener implements View.OnClickListener {
    final ChangeBirthdayFragmment fragment;

    ChangeBirthdayBackClickListener(ChangeBirthdayFragmment changeBirthdayFragmment) {
        this.fragment = changeBirthdayFragmment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
