/*
 * Finishes the host activity when the back control is clicked.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;

/**
 * 查看别人的动态时的返回键：关闭所在的页面。
 */
final class BackClickListener implements View.OnClickListener {
    final TimelineListFragment fragment;

    BackClickListener(TimelineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() returns null once the fragment is detached, so the finish is skipped then.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
