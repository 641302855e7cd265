/*
 * A click handler with no effect; attaching it to a view is what gives the image its pressed
 * state.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;

/**
 * 图片条中一张图的点击。打开原图由所在列表的 GalleryItemClickListener 按位置处理，
 * 这里只让图片可以点（有按下效果），不再重复打开。
 */
final class CommentImageClickListener implements View.OnClickListener {

    CommentImageClickListener(TimelineCommentGalleryAdapter adapter) {
    }

    @Override
    public void onClick(View v) {
    }
}
