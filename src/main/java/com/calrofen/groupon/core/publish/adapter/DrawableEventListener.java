/*
 * Keeps the page's record of stickers: a selected sticker joins fragment.drawItems once, repeats
 * skipped, and any move marks the fragment as modified; selecting alone does not set modified.
 */
package com.calrofen.groupon.core.publish.adapter;

import com.calrofen.groupon.core.publish.MyImageViewDrawableOverlay;
import com.calrofen.groupon.core.publish.ui.DrawItem;

/**
 * 贴纸被选中或移动：这一页记为已修改。
 */
final class DrawableEventListener implements MyImageViewDrawableOverlay.OnDrawableEventListener {
    final PreImagePagerFragment fragment;

    DrawableEventListener(PreImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(DrawItem item) {
        if (!fragment.drawItems.contains(item)) {
            fragment.drawItems.add(item);
        }
    }

    @Override
    public void onMoved(DrawItem item) {
        fragment.modified = true;
    }
}
