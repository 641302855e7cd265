package com.calrofen.groupon.core.publish.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards add button clicks to onContentAdd. The debouncing base class drops quick repeat clicks.
 */
final class ContentAddClickListener extends DebouncingOnClickListener {
    final EditTextActivity activity;

    ContentAddClickListener(EditTextActivity$$ViewBinder binder, EditTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onContentAdd();
    }
}
