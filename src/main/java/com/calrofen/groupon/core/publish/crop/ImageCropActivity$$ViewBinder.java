/*
 * ButterKnife view binder for ImageCropActivity. bind looks up the crop view, ratio radio group
 * and rotate icon by id and casts each into the activity's fields, then attaches debounced cancel
 * and done listeners. unbind nulls the three fields and leaves the button listeners in place.
 */
package com.calrofen.groupon.core.publish.crop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.calrofen.customer.R;
import com.calrofen.groupon.ui.CropImageView;

public class ImageCropActivity$$ViewBinder<T extends ImageCropActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view has another type; both put the quoted field or method name in the message.
        target.cropImageView = (CropImageView) finder.castView((View) finder.findRequiredView(source, R.id.cropImageView, "field 'cropImageView'"), R.id.cropImageView, "field 'cropImageView'");
        target.cropTools = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.id_crop_main_rg, "field 'cropTools'"), R.id.id_crop_main_rg, "field 'cropTools'");
        target.cropRotate = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.id_crop_rotate, "field 'cropRotate'"), R.id.id_crop_rotate, "field 'cropRotate'");

        ((View) finder.findRequiredView(source, R.id.ic_crop_btn_cancel, "method 'onCropCancel'"))
                .setOnClickListener(new CancelClickListener(this, target));

        ((View) finder.findRequiredView(source, R.id.ic_crop_btn_done, "method 'onCropDone'"))
                .setOnClickListener(new DoneClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.cropImageView = null;
        target.cropTools = null;
        target.cropRotate = null;
    }
}
