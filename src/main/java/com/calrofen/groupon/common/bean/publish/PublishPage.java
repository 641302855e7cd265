/*
 * Serializable list of PublishImage entries that PublishData.toString writes under images for one
 * page.
 */
package com.calrofen.groupon.common.bean.publish;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一张图片的发布数据
 */
public class PublishPage implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<PublishImage> images = new ArrayList<>();
}
