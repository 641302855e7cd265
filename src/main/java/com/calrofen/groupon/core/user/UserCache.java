/*
 * Static entry point whose release frees the points-request parser singleton through
 * UserToken.release.
 */
package com.calrofen.groupon.core.user;

/**
 * 积分页关闭时调用：先释放解析器再清空。
 */
public final class UserCache {

    private UserCache() {
    }

    /** 释放积分请求的解析器 */
    public static void release() {
        UserToken.release();
    }

    /** 清空缓存的数据（现在没有要清空的） */
    public static void clear() {
    }
}
