package com.calrofen.groupon.common.util;

import java.text.DecimalFormat;

/**
 * 数字格式化为两位小数，如 3.5 -> "3.50"
 */
public class SizeFormatter {

    private static DecimalFormat format;

    public static void init() {
        if (format == null) {
            format = new DecimalFormat("0.00");
        }
    }

    public static String format(double value) {
        init();
        return format.format(value);
    }
}
