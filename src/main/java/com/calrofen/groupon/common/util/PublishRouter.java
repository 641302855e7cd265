package com.calrofen.groupon.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrofen.groupon.common.bean.c.DraftPost;
import com.calrofen.groupon.core.publish.foodnotes.FoodNotesActivity;
import com.calrofen.groupon.core.publish.util.PublishSource;

/**
 * 打开发布页（美食笔记编辑）。
 */
public final class PublishRouter {

    /** 继续编辑的内容（DraftPost） */
    public static final String EXTRA_DRAFT = "draft";

    private PublishRouter() {
    }

    /**
     * @param draft   要继续编辑的内容，新建时为 null
     * @param topicId 参与的话题，"0" 为不参与
     * @param source  从哪里进入
     */
    public static void openPublish(Context context, DraftPost draft, String topicId, PublishSource source) {
        openPublish(context, draft, topicId, null, null, source, 0, null);
    }

    /**
     * @param kind    选好的发布种类（PublishCache.TYPE_TEXT / TYPE_PHOTO），0 为不限
     * @param groupId 发到哪个分类（动态页的 dynamicId），null 为不发到分类
     */
    public static void openPublish(Context context, DraftPost draft, String topicId,
            String merchantId, String merchantName, PublishSource source, int kind, String groupId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FoodNotesActivity.class);
        intent.putExtra("type", source);
        intent.putExtra("topicId", topicId);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("merchantName", merchantName);
        intent.putExtra("kind", kind);
        intent.putExtra("groupId", groupId);
        if (draft != null) {
            intent.putExtra(EXTRA_DRAFT, draft);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
