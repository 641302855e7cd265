package com.calrofen.groupon.core.common;

import android.view.View;

import com.calrofen.groupon.common.bean.common.City;

import java.util.List;

/**
 * 点击字母分组里的城市按钮：设为当前城市。
 */
final class CityButtonClickListener implements View.OnClickListener {
    final ChooseCityFragment fragment;
    final List<City> cities;
    final int position;

    CityButtonClickListener(ChooseCityFragment fragment, List<City> cities, int position) {
        this.fragment = fragment;
        this.cities = cities;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CityItemSelectListener.select(fragment, cities.get(position));
    }
}
