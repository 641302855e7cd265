/*
 * Click handler that closes the MessageCenterActivity it was built with by calling finish() on any
 * click.
 */
package com.calrofen.groupon.core.user.msg;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

    FinishClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
