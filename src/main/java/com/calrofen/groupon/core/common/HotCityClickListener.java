package com.calrofen.groupon.core.common;

import android.view.View;

/**
 * 热门城市格子的点击：把位置交给适配器的监听器。
 */
final class HotCityClickListener implements View.OnClickListener {
    final HotCityAdapter adapter;
    final int position;

    HotCityClickListener(HotCityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
