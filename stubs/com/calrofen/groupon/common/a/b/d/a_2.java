/*
 * Stand-in for the relocated, renamed copy of universal-image-loader (copy 2): its
 * BaseImageDownloader (http, file, content, assets and drawable URIs); it is the real one of
 * UIL 1.9.5.
 */
package com.calrofen.groupon.common.a.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class a_2 extends BaseImageDownloader {

    public a_2(Context context) {
        super(context);
    }
}
