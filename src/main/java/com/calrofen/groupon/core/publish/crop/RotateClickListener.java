/*
 * Click listener for the crop screen's rotate icon; each tap turns the image in the activity's
 * crop view by 90 degrees, so four taps bring it back to where it started.
 */
package com.calrofen.groupon.core.publish.crop;

import android.view.View;

import com.calrofen.groupon.ui.CropImageView;

final class RotateClickListener implements View.OnClickListener{
    final ImageCropActivity activity;

    RotateClickListener(ImageCropActivity imageCropActivity) {
        this.activity = imageCropActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }

}
