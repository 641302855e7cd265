/*
 * Dialog button handler for UserDetailFragment that only dismisses the dialog. User info and the
 * activity stay as they were.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.content.DialogInterface;

final class UserDetailDialogCancelListener implements DialogInterface.OnClickListener {
    final UserDetailFragment fragment;

    UserDetailDialogCancelListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
