/*
 * Dismiss listener for the discover page's drop-down popups. It resets the title colour and arrow
 * of all three top-bar items, whichever popup was open.
 */
package com.calrofen.groupon.core.discover;

import android.widget.PopupWindow;

import com.calrofen.customer.R;

/**
 * 下拉框关闭后，三个顶栏项恢复普通颜色和箭头。
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DiscoverFragment fragment;

    PopupDismissListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // mItem1Title serves as the check that the fragment's views exist; when it is null,
        // nothing is reset.
        if (fragment.mItem1Title == null) {
            return;
        }
        int color = fragment.hostContext.getResources().getColor(R.color.color_normal_text_color_black);
        fragment.mItem1Title.setTextColor(color);
        fragment.mItem2Title.setTextColor(color);
        fragment.mItem3Title.setTextColor(color);
        fragment.mItem1Arrow.setBackgroundResource(R.drawable.discover_find_arrow_normal);
        fragment.mItem2Arrow.setBackgroundResource(R.drawable.discover_find_arrow_normal);
        fragment.mItem3Arrow.setBackgroundResource(R.drawable.discover_find_arrow_normal);
    }
}
