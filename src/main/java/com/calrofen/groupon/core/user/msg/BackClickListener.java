/*
 * Closes the hosting activity when the back view on the message detail page is tapped.
 */
package com.calrofen.groupon.core.user.msg;

import android.view.View;

/**
 * 消息详情的返回：关闭详情页。
 */
final class BackClickListener implements View.OnClickListener {
    final MessageDetailFragment fragment;

    BackClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
