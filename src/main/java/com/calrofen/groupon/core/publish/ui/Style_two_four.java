/*
 * Picked for two tags, styleType 2 and a nonzero direction; gives BaseStyle the HORIZONTAL
 * orientation.
 */
package com.calrofen.groupon.core.publish.ui;

import java.util.ArrayList;

import android.content.Context;

/**
 * 两个标签，样式四：横排
 */
public class Style_two_four extends BaseStyle {

    public Style_two_four(Context context, ArrayList<String> tags, int direction) {
        super(context, tags, direction, HORIZONTAL);
    }
}
