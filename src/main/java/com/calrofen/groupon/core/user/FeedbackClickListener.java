package com.calrofen.groupon.core.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife debounced binding that forwards to onFeedbackClick, and a second tap inside the
 * debounce window is ignored.
 */
final class FeedbackClickListener extends DebouncingOnClickListener {
    final UserFragment$$ViewBinder binder;

    final UserFragment fragment;

    FeedbackClickListener(UserFragment$$ViewBinder binder,
            UserFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onFeedbackClick();
    }
}
