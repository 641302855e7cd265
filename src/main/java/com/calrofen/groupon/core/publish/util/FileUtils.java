/*
 * Returns the absolute path of the sticker folder under PublishPaths' cache directory and creates
 * the folder whenever it is missing. getStickerDir is static, so the lazily built singleton
 * carries no state of its own.
 */
package com.calrofen.groupon.core.publish.util;

import java.io.File;

/**
 * 发布用到的文件目录：下载的贴纸放在发布缓存目录下的 sticker 文件夹。
 */
public final class FileUtils {

    private static FileUtils instance;

    public static synchronized FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /** 贴纸目录（不存在时创建），不带末尾的 "/" */
    public static String getStickerDir() {
        File dir = new File(PublishPaths.getInstance().getCacheDirectory(), "sticker");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
