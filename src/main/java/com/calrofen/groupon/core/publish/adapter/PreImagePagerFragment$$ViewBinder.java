/*
 * Binds PreImagePagerFragment's drawArea to drawing_view_container and mGPUImageView to gpuimage.
 * findRequiredView fails when either view is missing from the source.
 */
package com.calrofen.groupon.core.publish.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class PreImagePagerFragment$$ViewBinder<T extends PreImagePagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.drawing_view_container, "field 'drawArea'");
        target.drawArea = finder.castView(view, R.id.drawing_view_container, "field 'drawArea'");
        view = finder.findRequiredView(source, R.id.gpuimage, "field 'mGPUImageView'");
        target.mGPUImageView = finder.castView(view, R.id.gpuimage, "field 'mGPUImageView'");
    }

    /**
     * Clearing both fields lets the fragment drop its references to the unbound view hierarchy.
     */
    @Override public void unbind(final T target) {
        target.drawArea = null;
        target.mGPUImageView = null;
    }
}
