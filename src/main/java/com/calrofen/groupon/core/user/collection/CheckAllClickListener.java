package com.calrofen.groupon.core.user.collection;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so rapid repeated taps collapse into a single onClick call on the fragment.
 */
final class CheckAllClickListener extends DebouncingOnClickListener {
    final CollectThemeFragment fragment;

    CheckAllClickListener(CollectThemeFragment$$ViewBinder binder, CollectThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClick(view);
    }
}
