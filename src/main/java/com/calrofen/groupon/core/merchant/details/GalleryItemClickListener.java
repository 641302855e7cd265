/*
 * Opens the tapped gallery image in a full-screen dialog. Each tap builds a new Dialog and
 * ImageView and loads the URL at the stored position from the adapter's image list. Any tap on the
 * image closes the dialog.
 */
package com.calrofen.groupon.core.merchant.details;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrofen.groupon.common.util.ImageLoader;

/**
 * 点击商家图片：全屏显示该图片，点击关闭。
 */
final class GalleryItemClickListener implements View.OnClickListener {
    final MerchantDetailsGalleryAdapter adapter;
    final int position;

    GalleryItemClickListener(MerchantDetailsGalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Final so the image's click handler can dismiss this same dialog.
        final Dialog dialog = new Dialog(adapter.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(adapter.context);
        // FIT_CENTER keeps the whole image visible at its own aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().displayImage(adapter.images.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
    }
}
