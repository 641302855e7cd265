package com.calrofen.groupon.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.ImageLoader;

/**
 * 全屏查看一张图片(网络地址或本地路径)，点击关闭
 */
public class PictureDialog extends Dialog {

    public PictureDialog(Context context, String url) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Window features must be requested before setContentView, so this call stays above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 本地路径要加上file://才能加载
        String uri = url != null && url.startsWith("/") ? "file://" + url : url;
        ImageLoader.getInstance().displayImage(uri, imageView, R.drawable.icon_image_default);
    }
}
