/*
 * Handles the delete click on one chosen tag: both views that make up the tag, its text and its
 * icon, leave the fragment's linearLayout, and the fragment's tagCount drops by one so the count
 * matches the row.
 */
package com.calrofen.groupon.core.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 删除一个已选标签：去掉它的文字和删除图标。
 */
final class TagDeleteListener implements View.OnClickListener {
    final PublishChooseTagFragment fragment;
    final TextView textView;
    final ImageView imageView;

    TagDeleteListener(PublishChooseTagFragment fragment, TextView textView, ImageView imageView) {
        this.fragment = fragment;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        fragment.linearLayout.removeView(textView);
        fragment.linearLayout.removeView(imageView);
        fragment.tagCount--;
    }
}
