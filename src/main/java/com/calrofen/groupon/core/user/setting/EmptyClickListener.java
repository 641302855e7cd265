/*
 * A click listener whose click does nothing; setting it still makes a view clickable.
 */
package com.calrofen.groupon.core.user.setting;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    EmptyClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
