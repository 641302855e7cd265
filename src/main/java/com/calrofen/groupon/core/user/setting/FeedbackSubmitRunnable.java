/*
 * Closes the loading dialog, shows a thank-you toast on the fragment's activity, then leaves the
 * screen through onBackPressed, in that order.
 */
package com.calrofen.groupon.core.user.setting;

import android.widget.Toast;

import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.ui.CustomToast;

final class FeedbackSubmitRunnable implements Runnable {

    final FeedbackFragmment fragment;

    FeedbackSubmitRunnable(FeedbackFragmment feedbackFragmment) {
        this.fragment = feedbackFragmment;
    }

    @Override
    public final void run() {
        LoadingDialog.dismiss();
        CustomToast.makeText(fragment.getActivity(), "提交成功，感谢你对乐乐的支持！！", Toast.LENGTH_SHORT).show();
        fragment.getActivity().onBackPressed();
    }
}
