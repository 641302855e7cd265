/*
 * Hides the fragment's label selector on any click this listener receives; nothing else changes
 * here.
 */
package com.calrofen.groupon.core.publish.adapter;

import android.view.View;

/**
 * 点标签选择的空白处：收起。
 */
final class SelectorClickListener implements View.OnClickListener {
    final PreImagePagerFragment fragment;

    SelectorClickListener(PreImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.labelSelector.hide();
    }
}
