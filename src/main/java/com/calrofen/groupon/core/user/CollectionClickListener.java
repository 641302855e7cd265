/*
 * Debounced click listener that forwards a tap to UserFragment.onUserCollection; because it
 * extends the ButterKnife debouncing listener, rapid double taps reach the fragment only once.
 */
package com.calrofen.groupon.core.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CollectionClickListener extends DebouncingOnClickListener {
    final UserFragment$$ViewBinder binder;

    final UserFragment fragment;

    CollectionClickListener(UserFragment$$ViewBinder binder,
            UserFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onUserCollection();
    }
}
