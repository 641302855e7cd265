/*
 * Closes the shake activity when its back view is tapped.
 */
package com.calrofen.groupon.core.user.creditsmall;

import android.view.View;

/**
 * 摇一摇页的返回：关闭页面。
 */
final class BackClickListener implements View.OnClickListener {
    final ShakeActivity activity;

    BackClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
