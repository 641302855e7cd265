/*
 * Immutable pair of label kind and text; any type other than TYPE_LOCATION is drawn as a text
 * label by LabelView.
 */
package com.calrofen.groupon.core.publish;

/**
 * 图片上的一个标签：type 0 文字标签，1 地点（餐厅名）
 */
public class LabelData {

    public static final int TYPE_LOCATION = 1;

    public final int type;
    public final String text;

    public LabelData(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
