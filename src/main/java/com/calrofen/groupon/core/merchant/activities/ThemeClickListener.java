/*
 * Click listener for a theme grid cell that opens ThemeActivity for the theme at its stored
 * position.
 */
package com.calrofen.groupon.core.merchant.activities;

import android.view.View;

import com.calrofen.groupon.core.merchant.theme.ThemeActivity;

/**
 * 点击主题格子：打开该主题。
 */
final class ThemeClickListener implements View.OnClickListener {
    final AllThemeAdapter adapter;
    final int position;

    ThemeClickListener(AllThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The item is looked up at click time, so the click opens whatever theme now sits at that
        // position in the adapter's items.
        ThemeActivity.start(view.getContext(), adapter.items.get(position).id);
    }
}
