/*
 * Click handler for the home header's all-themes entry: it opens MerchantOldThemeActivity from the
 * fragment's host activity.
 */
package com.calrofen.groupon.core.merchant;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.core.merchant.activities.MerchantOldThemeActivity;

/**
 * 首页"全部主题"：打开主题列表。
 */
final class AllThemeClickListener implements View.OnClickListener {
    final MerchantFragment fragment;

    AllThemeClickListener(MerchantFragment.HeaderViewHolder holder, MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), MerchantOldThemeActivity.class);
        // The true flag makes MerchantOldThemeActivity show the all-themes title and the
        // two-column image grid instead of the past-themes list.
        intent.putExtra(MerchantOldThemeActivity.EXTRA_ALL_THEME, true);
        fragment.startActivity(intent);
    }
}
