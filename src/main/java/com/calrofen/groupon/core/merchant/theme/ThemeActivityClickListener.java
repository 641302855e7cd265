/*
 * Passes each debounced Butter Knife click, with the clicked view unchanged, to the theme
 * activity's onClick(View); the view binder is kept alongside the activity.
 */
package com.calrofen.groupon.core.merchant.theme;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ThemeActivityClickListener extends DebouncingOnClickListener {
    final ThemeActivity$$ViewBinder binder;
    final ThemeActivity activity;

    ThemeActivityClickListener(ThemeActivity$$ViewBinder binder, ThemeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClick(view);
    }
}
