/*
 * Opens the album screen of a share's author, passing the author's id and name from the item bound
 * to this row.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;

import com.calrofen.groupon.common.bean.timeline.TimelineItem;
import com.calrofen.groupon.core.user.album.AlbumActivity;

/**
 * 点动态作者的头像打开他的相册。
 */
final class UserIconClickListener implements View.OnClickListener {
    final TimelineListAdapter adapter;
    final TimelineItem item;

    UserIconClickListener(TimelineListAdapter adapter, TimelineItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AlbumActivity.start(adapter.context, item.userId, item.userName);
    }
}
