package com.calrofen.groupon.common.bean.a;

/**
 * 发现页的时间/类型筛选项，id 作为 type 发给服务器
 */
public class TimeOption {
    public int id;
    public String name;
}
