/*
 * Serializable holder for a list of tag strings. The list starts empty.
 */
package com.calrofen.groupon.common.bean.publish;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片上一组文字标签（最多三个）
 */
public class EditorTags implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<String> tags = new ArrayList<>();
}
