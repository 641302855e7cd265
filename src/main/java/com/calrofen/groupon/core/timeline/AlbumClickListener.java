/*
 * Opens the share detail screen for one album message when its row is clicked. It passes the
 * message's shareId and commentId as extras so the detail screen can locate the comment.
 */
package com.calrofen.groupon.core.timeline;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.common.bean.timeline.album.AlbumMessage;
import com.calrofen.groupon.core.discover.DiscoverDetailActivity;

/**
 * 点一条相册消息打开被评论/点赞的那条分享，定位到该评论。
 */
final class AlbumClickListener implements View.OnClickListener {
    final TimelineMsgListAdapter adapter;
    final AlbumMessage message;

    AlbumClickListener(TimelineMsgListAdapter adapter, AlbumMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DiscoverDetailActivity.class);
        // Both extras come from the message captured at construction, not from the row's current
        // position.
        intent.putExtra("shareId", message.shareId);
        intent.putExtra("commentId", message.commentId);
        adapter.context.startActivity(intent);
    }
}
