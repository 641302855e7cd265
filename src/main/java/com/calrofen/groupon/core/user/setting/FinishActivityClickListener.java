/*
 * Closes the whole hosting activity, not just the fragment, when clicked; getActivity must be
 * non-null at that point.
 */
package com.calrofen.groupon.core.user.setting;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    FinishActivityClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
