/*
 * Applies each animated width to the search field's layout params while the bar expands or
 * collapses.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 搜索栏展开/收回的每一帧：把输入框宽度设为动画值。
 */
final class SearchBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SearchFrichsFragment fragment;

    SearchBarAnimatorListener(SearchFrichsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (fragment.mFrishsSearchEditText == null || fragment.editTextParams == null) {
            return;
        }
        // The cast requires an integer-valued animator; any other value type would throw
        // ClassCastException.
        fragment.editTextParams.width = (Integer) animation.getAnimatedValue();
        // Changing the width field alone does not request a layout, so the params are set again.
        fragment.mFrishsSearchEditText.setLayoutParams(fragment.editTextParams);
    }
}
