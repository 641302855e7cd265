/*
 * Receives the outcome of loading this page's image: on success the bitmap is stored on the
 * fragment and, when the filter view exists and the bitmap isn't null, shown in it so filters
 * apply to it.
 */
package com.calrofen.groupon.core.publish.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 这一页的图片读好后交给滤镜视图显示。
 */
final class ImageLoadedListener implements com.calrofen.groupon.common.a.b.f.b_2 {
    final PreImagePagerFragment fragment;

    ImageLoadedListener(PreImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Kept even when the view is missing; start, failure and cancel leave the fragment
        // unchanged.
        fragment.bitmap = loadedImage;
        if (fragment.mGPUImageView != null && loadedImage != null) {
            fragment.mGPUImageView.setImage(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
