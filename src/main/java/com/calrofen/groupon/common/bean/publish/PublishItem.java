/*
 * Serializable tag group with an integer position, style and substyle types, and tag strings. The
 * tag list starts empty.
 */
package com.calrofen.groupon.common.bean.publish;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一组标签在编辑界面上的位置（像素）、排版样式和标签文字
 */
public class PublishItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public int x;
    public int y;
    public int styleType;
    public int subStyleType;
    public ArrayList<String> tags = new ArrayList<>();
}
