/*
 * Stand-in for the image picker's ImageEntry (renamed b_2): one picked picture, by its file path.
 */
package net.yazeed44.imagepicker.a;

import java.io.Serializable;

public class b_2 implements Serializable {

    /** path: the picture's file path. */
    public String b;

    public b_2(String path) {
        this.b = path;
    }
}
