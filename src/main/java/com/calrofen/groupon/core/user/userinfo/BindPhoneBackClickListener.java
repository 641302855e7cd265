/*
 * Closes the screen hosting a ChangeBindPhoneFragment when its back control is clicked, by
 * finishing the fragment's activity.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.view.View;

final class BindPhoneBackClickListener implements View.OnClickListener {
    final ChangeBindPhoneFragment fragment;

    BindPhoneBackClickListener(ChangeBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
