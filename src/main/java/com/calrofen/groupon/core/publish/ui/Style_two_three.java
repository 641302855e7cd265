/*
 * Picked for two tags, styleType 2 and direction 0; gives BaseStyle the VERTICAL orientation.
 */
package com.calrofen.groupon.core.publish.ui;

import java.util.ArrayList;

import android.content.Context;

/**
 * 两个标签，样式三：竖排
 */
public class Style_two_three extends BaseStyle {

    public Style_two_three(Context context, ArrayList<String> tags, int direction) {
        super(context, tags, direction, VERTICAL);
    }
}
