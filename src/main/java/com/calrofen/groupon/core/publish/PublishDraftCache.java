/*
 * Singleton holding the list of image paths for the pending post; SaveDelayRunnable empties it and
 * fills it with freshly saved file paths.
 */
package com.calrofen.groupon.core.publish;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布草稿的图片缓存：编辑页把选好的图片路径放进 images，
 * 发现页发布前逐张压缩，发布后 clear()。
 */
public final class PublishDraftCache {

    private static PublishDraftCache instance;

    /** 待发布图片的本地路径（可带 file:// 前缀） */
    public final List<String> images = new ArrayList<>();

    public static synchronized PublishDraftCache getInstance() {
        if (instance == null) {
            instance = new PublishDraftCache();
        }
        return instance;
    }

    /**
     * Empties the list in place, so code holding a reference to images sees the change.
     */
    public void clear() {
        images.clear();
    }
}
