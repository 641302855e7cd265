/*
 * Stand-in for the renamed copy of universal-image-loader (copy 1, com.c.a): its
 * QueueProcessingType. Each constant stands for the UIL 1.9.5 one.
 */
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g {
    LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType type;

    g(QueueProcessingType type) {
        this.type = type;
    }
}
