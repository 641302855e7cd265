/*
 * Finishes the comments fragment's activity when the title-bar back view is tapped.
 */
package com.calrofen.groupon.core.merchant.details;

import android.view.View;

/**
 * 标题栏返回：关闭页面。
 */
final class CommentsBackClickListener implements View.OnClickListener {
    final MerchantDetailCommentsFragment fragment;

    CommentsBackClickListener(MerchantDetailCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // getActivity is null once the fragment is detached, and the tap then does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
