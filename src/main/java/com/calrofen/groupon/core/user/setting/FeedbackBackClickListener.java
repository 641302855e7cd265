/*
 * Click handler that finishes the activity hosting the given FeedbackFragmment, regardless of
 * which view was clicked.
 */
package com.calrofen.groupon.core.user.setting;

import android.view.View;

final class FeedbackBackClickListener implements View.OnClickListener {

    final FeedbackFragmment fragment;

    FeedbackBackClickListener(FeedbackFragmment feedbackFragmment) {
        this.fragment = feedbackFragmment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
