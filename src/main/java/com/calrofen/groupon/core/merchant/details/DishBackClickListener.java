/*
 * Finishes the dish fragment's activity when the back view is tapped.
 */
package com.calrofen.groupon.core.merchant.details;

import android.view.View;

/**
 * 标题栏返回：关闭页面。
 */
final class DishBackClickListener implements View.OnClickListener {
    final MerchantDetailDishFragment fragment;

    DishBackClickListener(MerchantDetailDishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // There is no activity once the fragment is detached, so the tap then does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
