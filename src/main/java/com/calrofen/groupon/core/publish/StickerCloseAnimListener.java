/*
 * Listens to the sticker panel's closing animation; only onAnimationEnd acts, hiding
 * mStickerContainer, clearing its X translation and checking tab_1 in mMenuGroup.
 */
package com.calrofen.groupon.core.publish;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.calrofen.customer.R;

/**
 * 贴纸面板滑出后隐藏它，放回原位，底部换回滤镜。
 */
final class StickerCloseAnimListener implements Animator.AnimatorListener {
    final PublishFilterFragment fragment;

    StickerCloseAnimListener(PublishFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The container can be null by the time the animation ends; then nothing is touched.
        if (fragment.mStickerContainer == null) {
            return;
        }
        fragment.mStickerContainer.setVisibility(View.GONE);
        // Resetting the translation makes the next opening start from the resting position instead
        // of the slid-out offset.
        fragment.mStickerContainer.setTranslationX(0f);
        fragment.mMenuGroup.check(R.id.tab_1);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
