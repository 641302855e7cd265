/*
 * Stand-in for the renamed copy of universal-image-loader (copy 1, com.c.a): its
 * BaseImageDownloader; it is the real one of UIL 1.9.5.
 */
package com.c.a.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class a_2 extends BaseImageDownloader {

    public a_2(Context context) {
        super(context);
    }
}
