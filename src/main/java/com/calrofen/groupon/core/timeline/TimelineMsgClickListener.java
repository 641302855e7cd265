/*
 * Hides the clicked unread-message prompt and starts the album message screen from the fragment's
 * activity.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;

/**
 * 点“n条相册消息”打开相册消息列表，并收起提示。
 */
final class TimelineMsgClickListener implements View.OnClickListener {
    final TimelineListFragment fragment;

    TimelineMsgClickListener(TimelineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        TimelineMsgActivity.start(fragment.getActivity());
    }
}
