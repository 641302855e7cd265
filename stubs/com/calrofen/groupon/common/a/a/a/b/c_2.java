/*
 * Stand-in for the relocated, renamed copy of universal-image-loader (copy 2): its
 * Md5FileNameGenerator (disk-cache file names); it is the real one of UIL 1.9.5.
 */
package com.calrofen.groupon.common.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c_2 extends Md5FileNameGenerator {

    public c_2() {
    }
}
