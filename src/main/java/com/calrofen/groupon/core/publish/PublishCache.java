/*
 * Lazily created singleton keeping DraftPost items in one combined list and in a list per type.
 * put inserts at index 0 in items and in the list matching the type, and remove takes the item out
 * of all four. Both methods are synchronized on the instance.
 */
package com.calrofen.groupon.core.publish;

import java.util.ArrayList;
import java.util.List;

import com.calrofen.groupon.common.bean.c.DraftPost;

/**
 * 发布内容的缓存：没发出去的内容按种类留着，发布结束后可以重新打开继续编辑。
 * items 是全部，textItems / photoItems / videoItems 按种类，新的放在最前面。
 */
public final class PublishCache {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PHOTO = -1;
    public static final int TYPE_VIDEO = 2;

    private static PublishCache instance;

    public final List<DraftPost> items = new ArrayList<>();
    public final List<DraftPost> textItems = new ArrayList<>();
    public final List<DraftPost> photoItems = new ArrayList<>();
    public final List<DraftPost> videoItems = new ArrayList<>();

    public static synchronized PublishCache getInstance() {
        if (instance == null) {
            instance = new PublishCache();
        }
        return instance;
    }

    /**
     * 留下一条内容；type 为 TYPE_TEXT、TYPE_PHOTO 或 TYPE_VIDEO
     */
    public synchronized void put(int type, DraftPost item) {
        // An item whose type matches none of the three constants lands only in items.
        items.add(0, item);
        if (type == TYPE_TEXT) {
            textItems.add(0, item);
        } else if (type == TYPE_PHOTO) {
            photoItems.add(0, item);
        } else if (type == TYPE_VIDEO) {
            videoItems.add(0, item);
        }
    }

    /** 发布成功后把这条从各个列表里去掉 */
    public synchronized void remove(DraftPost item) {
        // List.remove(Object) matches with equals and removes only the first occurrence, so an
        // item put twice stays once in each list.
        items.remove(item);
        textItems.remove(item);
        photoItems.remove(item);
        videoItems.remove(item);
    }
}
