/*
 * Holder for one region choice: a string id and a display name.
 */
package com.calrofen.groupon.common.bean.a;

/**
 * 发现页的区域筛选项
 */
public class RegionOption {
    public String id;
    public String name;
}
