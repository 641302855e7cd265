/*
 * Click handler that finishes the activity hosting the given ModifyLoginPasswordFragment,
 * regardless of which view was clicked.
 */
package com.calrofen.groupon.core.user.setting;

import android.view.View;

final class ModifyPasswordBackClickListener implements View.OnClickListener {
    final ModifyLoginPasswordFragment fragment;

    ModifyPasswordBackClickListener(ModifyLoginPasswordFragment modifyLoginPasswordFragment) {
        this.fragment = modifyLoginPasswordFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
