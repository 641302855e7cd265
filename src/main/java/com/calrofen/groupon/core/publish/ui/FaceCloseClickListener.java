package com.calrofen.groupon.core.publish.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards close button clicks to onFaceWindowClick. The debouncing base class drops quick repeat
 * clicks.
 */
final class FaceCloseClickListener extends DebouncingOnClickListener {
    final EditTextActivity activity;

    FaceCloseClickListener(EditTextActivity$$ViewBinder binder, EditTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onFaceWindowClick();
    }
}
