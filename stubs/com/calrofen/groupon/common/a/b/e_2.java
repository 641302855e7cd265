/*
 * Stand-in for the relocated, renamed copy of universal-image-loader (copy 2): its ImageLoader;
 * hands on to the UIL 1.9.5 singleton (the one the app's other image loading uses too).
 */
package com.calrofen.groupon.common.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class e_2 {

    private static final e_2 INSTANCE = new e_2();

    private e_2() {
    }

    /** getInstance() */
    public static e_2 a() {
        return INSTANCE;
    }

    /**
     * init(configuration). UIL keeps the first configuration it gets; a later one is ignored.
     */
    public void a(g_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** displayImage(uri, imageView, options, targetSize, listener); null size = the view's size. */
    public void a(String uri, ImageView imageView, c_2 options, ImageSize targetSize,
                  com.calrofen.groupon.common.a.b.f.b_2 listener) {
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware(imageView),
                options == null ? null : options.options, targetSize, listener, null);
    }

    /** loadImage(uri, options, listener): the bitmap goes to the listener. */
    public void a(String uri, c_2 options, com.calrofen.groupon.common.a.b.f.b_2 listener) {
        ImageLoader.getInstance().loadImage(uri, options == null ? null : options.options, listener);
    }
}
