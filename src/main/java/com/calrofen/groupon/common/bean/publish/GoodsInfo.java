/*
 * Serializable type with no fields other than its serialVersionUID.
 */
package com.calrofen.groupon.common.bean.publish;

import java.io.Serializable;

/**
 * 图片上标出的一个商品（地点）标签
 */
public class GoodsInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
