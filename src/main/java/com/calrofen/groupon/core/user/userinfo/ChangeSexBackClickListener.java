/*
 * Closes the sex-setting screen by finishing the ChangeSexFragmment's activity when its back
 * control is clicked.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.view.View;

final class ChangeSexBackClickListener implements View.OnClickListener {
    final ChangeSexFragmment fragment;

    ChangeSexBackClickListener(ChangeSexFragmment changeSexFragment) {
        this.fragment = changeSexFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
