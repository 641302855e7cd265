/*
 * Lazily created singleton holding per-image lists filled while saving edits: stickers, bitmaps,
 * tag URL lists, editor tags and layouts. SaveDelayRunnable reads editorTagLists to build its
 * "tags" result, so those lists must be filled before it runs. reset clears everything, while
 * resetEditData clears only the two tag lists.
 */
package com.calrofen.groupon.core.publish;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;

import com.calrofen.groupon.common.bean.publish.EditorTags;
import com.calrofen.groupon.common.bean.publish.PublishLayout;
import com.calrofen.groupon.core.publish.ui.DrawItem;

/**
 * 图片编辑保存时的临时数据：每张图片的贴纸、底图、标签和排版（按图片顺序）。
 */
public final class PublishDataHolder {

    private static PublishDataHolder instance;

    public final List<List<DrawItem>> stickers = new ArrayList<>();
    public final List<Bitmap> images = new ArrayList<>();
    public final List<ArrayList<ArrayList<String>>> tagUrlLists = new ArrayList<>();
    public final List<ArrayList<EditorTags>> editorTagLists = new ArrayList<>();
    /**
     * Not final: reset swaps in a new list instead of clearing, so a reference taken earlier keeps
     * the old contents.
     */
    public ArrayList<PublishLayout> publishLayouts = new ArrayList<>();

    public static synchronized PublishDataHolder getInstance() {
        if (instance == null) {
            instance = new PublishDataHolder();
        }
        return instance;
    }

    /** 清空全部 */
    public void reset() {
        stickers.clear();
        images.clear();
        // reset goes through resetEditData so both clearing paths empty the tag lists the same
        // way.
        resetEditData();
        publishLayouts = new ArrayList<>();
    }

    /** 只清空标签数据 */
    public void resetEditData() {
        tagUrlLists.clear();
        editorTagLists.clear();
    }
}
