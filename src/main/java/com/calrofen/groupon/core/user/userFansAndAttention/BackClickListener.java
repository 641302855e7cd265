/*
 * Click handler for the back button, wired by FansAndAttentionFragment's view binder. It forwards
 * to the fragment's onClick().
 */
package com.calrofen.groupon.core.user.userFansAndAttention;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 标题栏的返回按钮：交给 FansAndAttentionFragment.onClick()，关闭页面。
 */
final class BackClickListener extends DebouncingOnClickListener {
    final FansAndAttentionFragment fragment;

    BackClickListener(FansAndAttentionFragment$$ViewBinder binder, FansAndAttentionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs through DebouncingOnClickListener, which drops a click that comes too soon after the
     * previous one.
     */
    @Override
    public void doClick(View view) {
        fragment.onClick();
    }
}
