/*
 * Maps the crop screen's ratio radio buttons to CropImageView modes, so checking 1:1, 4:3, 3:4,
 * 16:9 or 9:16 sets the matching mode on the activity's crop view.
 */
package com.calrofen.groupon.core.publish.crop;

import android.widget.RadioGroup;

import com.calrofen.customer.R;
import com.calrofen.groupon.ui.CropImageView;

final class CropModeListener implements RadioGroup.OnCheckedChangeListener {
    final ImageCropActivity activity;

    CropModeListener(ImageCropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup checkGroup, int checkedId) {
        // Any other checked id falls through and leaves the current mode unchanged. This includes
        // -1, which RadioGroup reports when the selection is cleared. The unchanged mode may be
        // the one chosen in setupCropView.
        switch (checkedId) {
            case R.id.id_crop_1_1:
                activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                break;
            case R.id.id_crop_4_3:
                activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.id_crop_3_4:
                activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.id_crop_16_9:
                activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.id_crop_9_16:
                activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
        }
    }

}
