package com.calrofen.groupon.common.bean.publish;

import java.io.Serializable;

/**
 * 图片上标出的一个商品（地点）标签：名称和在图片上的位置
 */
public class GoodsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public float x;
    public float y;
}
