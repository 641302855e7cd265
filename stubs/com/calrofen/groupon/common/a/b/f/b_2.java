/*
 * Stand-in for the relocated, renamed copy of universal-image-loader (copy 2): its
 * ImageLoadingListener (started, failed, complete, cancelled); it is the UIL 1.9.5 interface, so
 * its callbacks keep the real names.
 */
package com.calrofen.groupon.common.a.b.f;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface b_2 extends ImageLoadingListener {
}
