/*
 * Long-press listener that returns false, so the long press is reported as not consumed.
 */
package com.calrofen.groupon.core.user.setting;

import android.view.View;

/**
 * 长按响应
 */
final class NoOpLongClickListener implements View.OnLongClickListener {
    final SettingFragment fragment;

    NoOpLongClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
