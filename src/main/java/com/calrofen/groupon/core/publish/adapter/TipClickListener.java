/*
 * On the selector's tag option: hides the label selector first, then asks the fragment to show its
 * label chooser.
 */
package com.calrofen.groupon.core.publish.adapter;

import android.view.View;

/**
 * 标签选择里的“标签”：收起选择，打开标签类型选择。
 */
final class TipClickListener implements View.OnClickListener {
    final PreImagePagerFragment fragment;

    TipClickListener(PreImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.labelSelector.hide();
        fragment.showLabelChooser();
    }
}
