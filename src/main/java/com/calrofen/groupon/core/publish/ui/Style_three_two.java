/*
 * Picked for three or more tags, styleType 3 and a nonzero direction; gives BaseStyle the
 * HORIZONTAL orientation.
 */
package com.calrofen.groupon.core.publish.ui;

import java.util.ArrayList;

import android.content.Context;

/**
 * 三个标签，样式二：横排
 */
public class Style_three_two extends BaseStyle {

    public Style_three_two(Context context, ArrayList<String> tags, int direction) {
        super(context, tags, direction, HORIZONTAL);
    }
}
