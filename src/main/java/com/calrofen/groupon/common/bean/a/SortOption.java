/*
 * Holder for one sort choice: a string id and a display name.
 */
package com.calrofen.groupon.common.bean.a;

/**
 * 发现页的分类（排序）筛选项
 */
public class SortOption {
    public String id;
    public String name;
}
