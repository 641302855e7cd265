/*
 * isNotEmpty is true for any non-null string of length one or more, so " " counts as not empty.
 */
package com.calrofen.groupon.core.publish;

/**
 * 字符串判断
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** 不为 null 且不是空串 */
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
