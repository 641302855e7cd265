/*
 * Delivers editor redraw and sticker-group requests to PublishFilterFragment on the main thread.
 */
package com.calrofen.groupon.core.publish;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 编辑页的主线程消息：MSG_REFRESH 重新显示当前图片，MSG_STICKERS 显示第 arg1 组贴纸。
 */
final class FilterHandler extends Handler {
    static final int MSG_REFRESH = 1;
    static final int MSG_STICKERS = 2;

    final PublishFilterFragment fragment;

    FilterHandler(PublishFilterFragment fragment) {
        // Bound to the main looper, so messages sent from any thread run their view updates on the
        // UI thread.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment has left its activity are ignored.
        if (fragment.getActivity() == null) {
            return;
        }
        if (msg.what == MSG_REFRESH) {
            fragment.refreshCurrentImage();
        } else if (msg.what == MSG_STICKERS) {
            fragment.showStickerTypes(msg.arg1);
        }
    }
}
