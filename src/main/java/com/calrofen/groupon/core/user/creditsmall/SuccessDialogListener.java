/*
 * Dialog button handler for the sign-in success dialog. It dismisses the dialog, sets RESULT_OK on
 * the shake activity and then finishes it.
 */
package com.calrofen.groupon.core.user.creditsmall;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 签到成功框的"确定"：关闭框并回到签到详情。
 */
final class SuccessDialogListener implements DialogInterface.OnClickListener {
    final ShakeActivity activity;

    SuccessDialogListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The result is set before finish, so a caller that started this activity for a result
        // receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
