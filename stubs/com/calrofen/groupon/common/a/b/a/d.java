/*
 * Stand-in for the relocated, renamed copy of universal-image-loader (copy 2): its ImageScaleType
 * (how far a picture is scaled down while decoding). Each constant stands for the UIL 1.9.5 one.
 */
package com.calrofen.groupon.common.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum d {
    /** IN_SAMPLE_POWER_OF_2 */
    c(ImageScaleType.IN_SAMPLE_POWER_OF_2),
    EXACTLY(ImageScaleType.EXACTLY);

    public final ImageScaleType scaleType;

    d(ImageScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
