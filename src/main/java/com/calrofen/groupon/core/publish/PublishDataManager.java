/*
 * Lazily created singleton exposing three public lists that the paged editor indexes by page
 * number: sticker lists, filter objects of type ah, and ImageInfo entries. Nothing here adds,
 * removes or sizes entries, so keeping the three lists aligned by page is left to the code using
 * them.
 */
package com.calrofen.groupon.core.publish;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.cyberagent.android.gpuimage.ah;

import com.calrofen.groupon.common.bean.publish.ImageInfo;
import com.calrofen.groupon.core.publish.ui.DrawItem;

/**
 * 分页编辑器（PreImagePagerFragment）每一页保存下来的状态：贴纸、滤镜和标签编辑器，按页序号存放。
 */
public final class PublishDataManager {

    private static PublishDataManager instance;

    /**
     * Each page's stickers sit in a CopyOnWriteArrayList, so iterating one while it changes does
     * not throw.
     */
    public final ArrayList<CopyOnWriteArrayList<DrawItem>> drawItemLists = new ArrayList<>();
    public final ArrayList<ah> filters = new ArrayList<>();
    public final ArrayList<ImageInfo> imageInfos = new ArrayList<>();

    public static synchronized PublishDataManager getInstance() {
        if (instance == null) {
            instance = new PublishDataManager();
        }
        return instance;
    }
}
