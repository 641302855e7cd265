/*
 * Main-thread handler for the discover fragment; messages whose what is anything other than 1 are
 * ignored.
 */
package com.calrofen.groupon.core.discover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calrofen.groupon.ui.CustomToast;

/**
 * 发现页主线程消息：1 表示待发布的内容发布失败。
 */
final class ResultHandler extends Handler {
    final DiscoverFragment fragment;

    ResultHandler(DiscoverFragment fragment) {
        // Bound to the main looper, so the view and toast work runs on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // 发布失败：放弃待发布的内容，让下一次交来的内容可以被接收
            fragment.pendingDraft = null;
            fragment.pendingShare = null;
            // The progress bar and the activity may be gone once the fragment's views are
            // destroyed or the fragment detaches, so each is checked first.
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
            if (fragment.getActivity() != null) {
                CustomToast.makeText(fragment.getActivity(), "发布失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
