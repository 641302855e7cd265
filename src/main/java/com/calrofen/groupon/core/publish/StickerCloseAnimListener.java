package com.calrofen.groupon.core.publish;

import android.view.View;

import com.d.a.a_2;
import com.calrofen.customer.R;

/**
 * 贴纸面板滑出后隐藏它，放回原位，底部换回滤镜。
 */
final class StickerCloseAnimListener implements a_2.a_3 {
    final PublishFilterFragment fragment;

    StickerCloseAnimListener(PublishFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(a_2 animation) {
    }

    @Override
    public void onAnimationEnd(a_2 animation) {
        if (fragment.mStickerContainer == null) {
            return;
        }
        fragment.mStickerContainer.setVisibility(View.GONE);
        fragment.mStickerContainer.setTranslationX(0f);
        fragment.mMenuGroup.check(R.id.tab_1);
    }

    @Override
    public void onAnimationCancel(a_2 animation) {
    }

    @Override
    public void onAnimationRepeat(a_2 animation) {
    }
}
