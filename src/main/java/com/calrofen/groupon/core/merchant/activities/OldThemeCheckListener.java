/*
 * Per-row checkbox listener that keeps the adapter's selectedPositions in step with the checked
 * state of the row at a fixed position.
 */
package com.calrofen.groupon.core.merchant.activities;

import android.widget.CompoundButton;

/**
 * 勾选或取消一行：在 selectedPositions 中记下或删除该位置。
 */
final class OldThemeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MerOldThemeRecyclerAdapter adapter;
    final int position;

    OldThemeCheckListener(MerOldThemeRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Positions are stored as strings, e.g. row 3 as "3", so any lookup must use the same
        // string form.
        String key = String.valueOf(position);
        if (isChecked) {
            // The contains check keeps each position at most once, even if the callback fires
            // again for a row already checked.
            if (!adapter.selectedPositions.contains(key)) {
                adapter.selectedPositions.add(key);
            }
        } else {
            // Removal passes the String key, so it matches by value rather than treating the
            // number as an index.
            adapter.selectedPositions.remove(key);
        }
    }
}
