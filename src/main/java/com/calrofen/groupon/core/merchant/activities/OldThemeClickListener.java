/*
 * Row click listener for the past-themes list that opens ThemeActivity with the id of the DealItem
 * it was created with.
 */
package com.calrofen.groupon.core.merchant.activities;

import android.view.View;

import com.calrofen.groupon.common.bean.theme.DealItem;
import com.calrofen.groupon.core.merchant.theme.ThemeActivity;

/**
 * 点击往期主题的一行：打开该主题。
 */
final class OldThemeClickListener implements View.OnClickListener {
    /**
     * The item is fixed at creation, so the listener keeps opening that theme even if the list
     * later changes.
     */
    final DealItem item;

    OldThemeClickListener(MerOldThemeRecyclerAdapter adapter, DealItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ThemeActivity.start(view.getContext(), item.id);
    }
}
