/*
 * Debounced click listener that the generated view binder puts on the crop screen's cancel button;
 * a click calls onCropCancel on the activity, and quick repeat taps are dropped by the ButterKnife
 * base class.
 */
package com.calrofen.groupon.core.publish.crop;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CancelClickListener extends DebouncingOnClickListener {
    final ImageCropActivity$$ViewBinder binder;
    final ImageCropActivity activity;

    CancelClickListener(ImageCropActivity$$ViewBinder binder, ImageCropActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onCropCancel();
    }
}
