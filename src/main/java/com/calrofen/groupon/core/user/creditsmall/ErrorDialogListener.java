/*
 * Dialog button handler that only dismisses the sign-in failure dialog.
 */
package com.calrofen.groupon.core.user.creditsmall;

import android.content.DialogInterface;

/**
 * 签到失败框的"确定"：只关闭框，留在摇一摇页，可以再摇。
 */
final class ErrorDialogListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is not stored, and nothing else happens here.
     */
    ErrorDialogListener(ShakeActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
