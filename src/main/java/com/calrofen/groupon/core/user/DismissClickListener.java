/*
 * Plain View.OnClickListener, with no debouncing, whose click only dismisses the CustomDialog
 * given to its constructor and saves nothing from that dialog.
 */
package com.calrofen.groupon.core.user;

import android.view.View;

import com.calrofen.groupon.ui.CustomDialog;
import com.calrofen.groupon.core.user.userinfo.UserDetailFragment;

final class DismissClickListener implements View.OnClickListener {
    final UserDetailFragment fragment;

    final CustomDialog dialog;

    DismissClickListener(UserDetailFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        dialog.dismiss();
    }
}
