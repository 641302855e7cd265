/*
 * Resolves the publish folder inside the app's external cache directory, falling back to the
 * internal cache when getExternalCacheDir returns null. The folder is created on any call that
 * finds it missing. FileUtils and PublishFileUtil build their sticker and edit folders inside it.
 * The context is taken from ZzApp each time.
 */
package com.calrofen.groupon.core.publish.util;

import java.io.File;

import android.content.Context;

import com.calrofen.groupon.base.ZzApp;

/**
 * 发布用到的本地目录：压缩后的待上传图片放在缓存目录下的 publish 文件夹。
 */
public final class PublishPaths {

    private static PublishPaths instance;

    public static synchronized PublishPaths getInstance() {
        if (instance == null) {
            instance = new PublishPaths();
        }
        return instance;
    }

    /**
     * 待上传图片的缓存目录（不存在时创建），不带末尾的 "/"
     */
    public String getCacheDirectory() {
        Context context = ZzApp.getContext();
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "publish");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
