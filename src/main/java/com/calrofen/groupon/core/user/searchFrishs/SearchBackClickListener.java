package com.calrofen.groupon.core.user.searchFrishs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so rapid repeated taps collapse into a single onClick call on the fragment.
 */
final class SearchBackClickListener extends DebouncingOnClickListener {
    final SearchFrichsFragment fragment;

    SearchBackClickListener(SearchFrichsFragment$$ViewBinder binder, SearchFrichsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClick(view);
    }
}
