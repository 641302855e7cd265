/*
 * Opens the label selector where the image was tapped: the selector is moved into the page's
 * drawArea if needed, labelView is placed at the tap point, then the selector is shown.
 */
package com.calrofen.groupon.core.publish.adapter;

import android.view.ViewGroup;

import com.calrofen.groupon.core.publish.MyImageViewDrawableOverlay;

/**
 * 点图片空白处：在图片上盖出标签选择（标签 / 地点），新标签会放在点的位置。
 */
final class OverlayListener implements MyImageViewDrawableOverlay.OnOverlayListener {
    final PreImagePagerFragment fragment;

    OverlayListener(PreImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOverlayClick(float x, float y) {
        if (fragment.drawArea == null) {
            return;
        }
        // A view can have only one parent, so one attached elsewhere is detached first; addView
        // would throw otherwise.
        if (fragment.labelSelector.getParent() == null) {
            fragment.drawArea.addView(fragment.labelSelector);
        } else if (fragment.labelSelector.getParent() != fragment.drawArea) {
            ((ViewGroup) fragment.labelSelector.getParent()).removeView(fragment.labelSelector);
            fragment.drawArea.addView(fragment.labelSelector);
        }
        fragment.labelView.setX(x);
        fragment.labelView.setY(y);
        fragment.labelSelector.show();
    }
}
