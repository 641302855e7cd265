package com.calrofen.groupon.core.common;

import com.calrofen.groupon.base.CityStore;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.db.helper.CityDaoHelper;

/**
 * 点击热门城市：设为当前城市。
 */
final class CityItemSelectListener implements HotCityAdapter.OnCityClickListener {
    final ChooseCityFragment fragment;

    CityItemSelectListener(ChooseCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        // cities 以热门城市开头，下标与热门城市的位置一致
        if (position >= 0 && position < fragment.cities.size()) {
            select(fragment, fragment.cities.get(position));
        }
    }

    /**
     * 把 city 设为应用的当前城市并保存，然后通知首页（index_eventsource 260）重新加载。首页的列表
     * 加载完成后发出 merchant_search 1845，选择城市页收到后关闭。
     */
    static void select(ChooseCityFragment fragment, City city) {
        City current = ZzApp.getInstance().getCity();
        current.id = city.id;
        current.name = city.name;
        current.provinceId = city.provinceId;
        current.cityId = city.cityId;
        CityStore.getInstance().setProvinceId(city.provinceId);
        CityStore.getInstance().setCityId(city.cityId);
        CityStore.getInstance().setDistrictId(city.id);
        // 列表、搜索等请求以定位信息的 city 作为城市参数
        ZzApp.getInstance().getLocationInfo().city = city.id;
        ZzApp.getInstance().getLocationInfo().cityId = city.id;

        CityDaoHelper.getInstance().deleteAll();
        CityDaoHelper.getInstance().insert(city);

        if (fragment.getActivity() != null) {
            LoadingDialog.show(fragment.getActivity(), "正在切换城市...");
        }
        EventBus.getInstance().post(new EventMessage("index_eventsource", 260, city.name));
    }
}
