/*
 * Picked for three or more tags, styleType 3 and direction 0; gives BaseStyle the VERTICAL
 * orientation.
 */
package com.calrofen.groupon.core.publish.ui;

import java.util.ArrayList;

import android.content.Context;

/**
 * 三个标签，样式一：竖排
 */
public class Style_three_one extends BaseStyle {

    public Style_three_one(Context context, ArrayList<String> tags, int direction) {
        super(context, tags, direction, VERTICAL);
    }
}
