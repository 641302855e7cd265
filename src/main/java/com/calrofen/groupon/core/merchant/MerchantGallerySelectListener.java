/*
 * Keeps the fragment's page indicator in step with the endlessly repeating banner Gallery by
 * turning the selected position into a banner index.
 */
package com.calrofen.groupon.core.merchant;

import android.view.View;
import android.widget.AdapterView;

/**
 * 轮播图切换时移动指示点。
 */
final class MerchantGallerySelectListener implements AdapterView.OnItemSelectedListener {
    final MerchantFragment fragment;

    MerchantGallerySelectListener(MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int count = fragment.galleryAdapter.items.size();
        if (count > 0) {
            // Example: with 5 banners, position 12 selects dot 2; the count check avoids a modulo
            // by zero.
            fragment.pageIndicator.setCurrentPosition(position % count);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
