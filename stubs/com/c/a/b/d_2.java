/*
 * Stand-in for the renamed copy of universal-image-loader (copy 1, com.c.a): its ImageLoader;
 * hands on to the UIL 1.9.5 singleton.
 */
package com.c.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    /** getInstance() */
    public static d_2 a() {
        return INSTANCE;
    }

    /** init(configuration). UIL keeps the first configuration it gets; a later one is ignored. */
    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }
}
