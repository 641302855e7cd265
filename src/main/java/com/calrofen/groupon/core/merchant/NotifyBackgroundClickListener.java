/*
 * Hides the fragment's pop-up activity layer when its background is tapped, doing the same as the
 * close button listener.
 */
package com.calrofen.groupon.core.merchant;

import android.view.View;

/**
 * 点击弹层背景：关闭弹出活动。
 */
final class NotifyBackgroundClickListener implements View.OnClickListener {
    final MerchantFragment fragment;

    NotifyBackgroundClickListener(MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.notifyActivityView.setVisibility(View.GONE);
    }
}
