/*
 * Stand-in for the renamed copy of universal-image-loader (copy 1, com.c.a): its
 * HashCodeFileNameGenerator (disk-cache file names); it is the real one of UIL 1.9.5.
 */
package com.c.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class b_2 extends HashCodeFileNameGenerator {

    public b_2() {
    }
}
