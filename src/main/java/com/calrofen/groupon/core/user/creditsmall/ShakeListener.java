/*
 * Reacts to a detected shake by vibrating for 200 ms and asking UserManager to sign in on behalf
 * of the shake activity. It does nothing while the activity is closing or while a DialogUtil
 * dialog is showing.
 */
package com.calrofen.groupon.core.user.creditsmall;

import com.calrofen.groupon.common.util.DialogUtil;
import com.calrofen.groupon.core.user.UserManager;

/**
 * 摇动时签到：震动一下，发出签到请求（5637），结果由 ShakeActivity 弹框显示。
 * 结果框还开着时再摇不会重复签到。
 */
final class ShakeListener implements ShakeDetector.OnShakeListener {
    final ShakeActivity activity;

    ShakeListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShake() {
        // Checking DialogUtil.isShowing keeps a shake made while the result dialog is still open
        // from sending a second sign-in request.
        if (activity.isFinishing() || DialogUtil.isShowing()) {
            return;
        }
        // The activity's vibrator field can be null, and in that case the request is sent without
        // vibrating.
        if (activity.vibrator != null) {
            activity.vibrator.vibrate(200L);
        }
        UserManager.getInstance().signIn(activity);
    }
}
