/*
 * Serializable list of the PublishItem groups for one image. The list starts empty.
 */
package com.calrofen.groupon.common.bean.publish;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一张图片上的全部标签组
 */
public class PublishLayout implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<PublishItem> items = new ArrayList<>();
}
