/*
 * Reruns the canteen query whenever the text in the fragment's search box changes.
 */
package com.calrofen.groupon.core.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框改变时从第一页重新查：有关键字时搜索，清空时回到附近的餐厅。
 */
final class CanteenSearchWatcher implements TextWatcher {
    final PublishSelectCanteenFragment fragment;

    CanteenSearchWatcher(PublishSelectCanteenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Resetting first means a new keyword never continues an old page count.
        fragment.page = 1;
        // Surrounding spaces are ignored, so typing only spaces lists the nearby canteens instead
        // of searching.
        if (s.toString().trim().length() > 0) {
            fragment.searchCanteens();
        } else {
            fragment.fetchCanteens();
        }
    }
}
