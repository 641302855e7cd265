/*
 * Checks tag text: null, empty or whitespace-only text such as "  " fails.
 */
package com.calrofen.groupon.core.publish;

/**
 * 标签文字检查
 */
public final class TextValidator {

    private TextValidator() {
    }

    /** 去掉首尾空白后不为空 */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0;
    }
}
