/*
 * Stand-in for the relocated, renamed copy of universal-image-loader (copy 2): its
 * RoundedBitmapDisplayer (shows the picture with rounded corners); it is the real one of UIL 1.9.5.
 */
package com.calrofen.groupon.common.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c_2 extends RoundedBitmapDisplayer {

    public c_2(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
