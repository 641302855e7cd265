/*
 * Debounced click listener that the generated view binder puts on the crop screen's done button; a
 * click calls onCropDone on the activity to save the crop.
 */
package com.calrofen.groupon.core.publish.crop;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DoneClickListener extends DebouncingOnClickListener{
    final ImageCropActivity$$ViewBinder binder;
    final ImageCropActivity activity;

    DoneClickListener(ImageCropActivity$$ViewBinder binder, ImageCropActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onCropDone();
    }

}
