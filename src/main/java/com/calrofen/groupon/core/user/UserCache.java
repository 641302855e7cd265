package com.calrofen.groupon.core.user;

/**
 * 积分页用到的内存数据：最近一次取到的总积分。积分页关闭时先释放解析器再清空。
 */
public final class UserCache {

    private static String points;

    private UserCache() {
    }

    static synchronized void setPoints(String value) {
        points = value;
    }

    /** 最近一次取到的总积分，没有时为null */
    public static synchronized String getPoints() {
        return points;
    }

    /** 释放积分请求的解析器 */
    public static void release() {
        UserToken.release();
    }

    /** 清空缓存的数据 */
    public static synchronized void clear() {
        points = null;
    }
}
