/*
 * Hides the fragment's pop-up activity layer when its close button is tapped; GONE also frees the
 * layout space the layer took.
 */
package com.calrofen.groupon.core.merchant;

import android.view.View;

/**
 * 点击关闭按钮：关闭弹出活动。
 */
final class NotifyDeleteClickListener implements View.OnClickListener {
    final MerchantFragment fragment;

    NotifyDeleteClickListener(MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.notifyActivityView.setVisibility(View.GONE);
    }
}
