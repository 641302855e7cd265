/*
 * Serializable list of the EditorInfo entries for one image. The list starts empty.
 */
package com.calrofen.groupon.common.bean.publish;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一张图片保存下来的标签编辑器
 */
public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<EditorInfo> editorInfos = new ArrayList<>();
}
