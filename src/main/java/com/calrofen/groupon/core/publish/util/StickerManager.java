/*
 * Holds the current sticker configuration in a public static field and helps compose the edit
 * image. drawStickers paints each DrawItem onto a canvas. addLabelView attaches a label to the
 * PreImageView at a position kept within the overlay's size.
 */
package com.calrofen.groupon.core.publish.util;

import java.util.List;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.calrofen.groupon.core.publish.LabelView;
import com.calrofen.groupon.core.publish.MyImageViewDrawableOverlay;
import com.calrofen.groupon.core.publish.model.StickerConfig;
import com.calrofen.groupon.core.publish.ui.DrawItem;
import com.calrofen.groupon.core.publish.ui.PreImageView;

/**
 * 贴纸配置（服务器下发后放在 config）和贴纸、地点标签的摆放与合成。
 */
public final class StickerManager {

    /** 当前的贴纸配置，task 772 到达后设置 */
    public static StickerConfig config = new StickerConfig();

    private StickerManager() {
    }

    /** 把贴纸画到画布上（画布与 overlay 同大小） */
    public static void drawStickers(Canvas canvas, List<DrawItem> stickers, MyImageViewDrawableOverlay overlay) {
        // A null list draws nothing.
        if (stickers == null) {
            return;
        }
        // Items are drawn in list order, so later stickers cover earlier ones.
        for (DrawItem item : stickers) {
            item.draw(canvas);
        }
    }

    /** 把地点/文字标签放到图片上 (left, top) 处 */
    public static void addLabelView(MyImageViewDrawableOverlay overlay, PreImageView preImageView, LabelView labelView, int left, int top) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Clamped to the range from 0 to width − 1: with a width of 720, a left of 800 becomes 719
        // and −5 becomes 0, while a width of 0 yields 0.
        lp.leftMargin = Math.max(0, Math.min(left, overlay.getWidth() - 1));
        lp.topMargin = Math.max(0, Math.min(top, overlay.getHeight() - 1));
        // The bounds come from the overlay, but the label is added to preImageView.
        preImageView.addView(labelView, lp);
    }
}
