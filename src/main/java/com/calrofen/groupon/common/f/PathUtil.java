package com.calrofen.groupon.common.f;

/**
 * 文件路径工具
 */
public final class PathUtil {

    private PathUtil() {
    }

    /**
     * 把 "file://" 开头的地址换成本地文件路径；null 视为空路径，其他路径原样返回
     */
    public static String getFilePath(String path) {
        if (path == null) {
            return "";
        }
        if (path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        return path;
    }
}
