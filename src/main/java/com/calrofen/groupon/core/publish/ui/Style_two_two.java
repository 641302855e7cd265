/*
 * Picked for two tags, any styleType but 2, and a nonzero direction; HORIZONTAL.
 */
package com.calrofen.groupon.core.publish.ui;

import java.util.ArrayList;

import android.content.Context;

/**
 * 两个标签，样式二：横排一行
 */
public class Style_two_two extends BaseStyle {

    public Style_two_two(Context context, ArrayList<String> tags, int direction) {
        super(context, tags, direction, HORIZONTAL);
    }
}
