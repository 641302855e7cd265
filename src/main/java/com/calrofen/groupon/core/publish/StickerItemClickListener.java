/*
 * Item-click listener for one sticker group's grid, with the group index fixed at construction. A
 * click looks up the StickerItem in StickerManager.config, decodes its local file or falls back to
 * ImageLoader.loadBitmap on its URL. The result becomes a DrawItem centred on the current
 * PreImageView, added both to that page's stickers list and to its overlay view.
 */
package com.calrofen.groupon.core.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.publish.model.StickerItem;
import com.calrofen.groupon.core.publish.ui.DrawItem;
import com.calrofen.groupon.core.publish.ui.PreImageView;
import com.calrofen.groupon.core.publish.util.StickerManager;

/**
 * 点一张贴纸：贴到当前图片的中间（可拖动）。
 */
final class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final PublishFilterFragment fragment;
    final int group;

    StickerItemClickListener(PublishFilterFragment fragment, int group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no images there is nothing to attach to, and a group index past the configured
        // groups is ignored.
        if (fragment.preImageViews.isEmpty() || group >= StickerManager.config.groups.size()) {
            return;
        }
        StickerItem item = StickerManager.config.groups.get(group).items.get(position);
        // decodeFile yields null when the file cannot be decoded, which sends the lookup on to the
        // URL below.
        Bitmap bitmap = item.localPath != null ? BitmapFactory.decodeFile(item.localPath) : null;
        if (bitmap == null) {
            bitmap = ImageLoader.getInstance().loadBitmap(item.url);
        }
        // When neither source yields a bitmap the click is ignored without any message.
        if (bitmap == null) {
            return;
        }
        PreImageView current = fragment.preImageViews.get(fragment.currentPos);
        // Centre of the image view, e.g. 1080x720 gives (540, 360); a view not yet laid out has
        // size 0 and gives (0, 0).
        DrawItem drawItem = new DrawItem(bitmap, current.imageView.getWidth() / 2f, current.imageView.getHeight() / 2f);
        // The stickers list keeps the page's data, while addDrawItem draws the sticker and makes
        // it draggable.
        current.stickers.add(drawItem);
        current.imageView.addDrawItem(drawItem);
    }
}
