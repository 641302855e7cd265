/*
 * Stand-in for the share SDK's UMImage: the picture of a share, given as a URL or path, a bitmap
 * or a file.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    public final String url;
    public final Bitmap bitmap;
    public final File file;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
        this.file = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
        this.file = null;
    }

    public UMImage(Context context, File file) {
        this.url = null;
        this.bitmap = null;
        this.file = file;
    }
}
