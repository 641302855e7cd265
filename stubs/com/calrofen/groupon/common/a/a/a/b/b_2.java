/*
 * Stand-in for the relocated, renamed copy of universal-image-loader (copy 2): its
 * HashCodeFileNameGenerator (disk-cache file names); it is the real one of UIL 1.9.5.
 */
package com.calrofen.groupon.common.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class b_2 extends HashCodeFileNameGenerator {

    public b_2() {
    }
}
