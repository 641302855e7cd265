/*
 * Caches the absolute path of the edit folder under PublishPaths' cache directory. getDir runs
 * init on first use; both are synchronized, so concurrent first calls set dir once at a time.
 */
package com.calrofen.groupon.core.publish.util;

import java.io.File;

/**
 * 编辑时生成的图片（裁剪结果等）所在的目录：发布缓存目录下的 edit 文件夹。
 */
public final class PublishFileUtil {

    private static String dir;

    private PublishFileUtil() {
    }

    /** 确定并创建目录 */
    public static synchronized void init() {
        File file = new File(PublishPaths.getInstance().getCacheDirectory(), "edit");
        if (!file.exists()) {
            file.mkdirs();
        }
        dir = file.getAbsolutePath();
    }

    /** 目录路径（不带末尾的 "/"）；没有 init 过时先 init */
    public static synchronized String getDir() {
        if (dir == null) {
            init();
        }
        // The cached path is not checked again, so a folder deleted later is recreated only by a
        // new call to init.
        return dir;
    }
}
