/*
 * Forwards a comment-button click to the list's item-action listener with isDelete false, which
 * opens that row's detail.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;

/**
 * 点动态的评论按钮，交给列表的监听者打开详情并评论。
 */
final class CommentClickListener implements View.OnClickListener {
    final TimelineListAdapter adapter;
    final int position;

    CommentClickListener(TimelineListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is ignored; the position is the one captured when the
        // row was bound.
        if (adapter.listener != null) {
            adapter.listener.onItemAction(position, false);
        }
    }
}
