/*
 * Stand-in for the relocated, renamed copy of universal-image-loader (copy 2): its
 * QueueProcessingType (order in which queued loads run). Each constant stands for the UIL 1.9.5
 * one.
 */
package com.calrofen.groupon.common.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g {
    /** LIFO: the last requested picture loads first. */
    b(QueueProcessingType.LIFO);

    public final QueueProcessingType type;

    g(QueueProcessingType type) {
        this.type = type;
    }
}
