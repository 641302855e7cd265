package com.calrofen.groupon.core.common;

import android.view.View;

/**
 * 选择城市页的返回按钮：关闭页面。
 */
final class BackClickListener implements View.OnClickListener {
    final ChooseCityFragment fragment;

    BackClickListener(ChooseCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
