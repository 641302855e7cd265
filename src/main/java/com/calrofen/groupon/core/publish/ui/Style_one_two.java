/*
 * Picked by createStyle for one tag with a nonzero direction; passes HORIZONTAL, the tags and the
 * direction to BaseStyle.
 */
package com.calrofen.groupon.core.publish.ui;

import java.util.ArrayList;

import android.content.Context;

/**
 * 一个标签，样式二：横排
 */
public class Style_one_two extends BaseStyle {

    public Style_one_two(Context context, ArrayList<String> tags, int direction) {
        super(context, tags, direction, HORIZONTAL);
    }
}
