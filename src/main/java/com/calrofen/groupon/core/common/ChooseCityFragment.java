/*
 * Builds the city picker. A four-column grid of hot cities comes first, then one section per
 * letter whose city buttons wrap into rows that fit the screen width. The list is taken from the
 * app-wide cache when that cache has hot cities. Otherwise a request with task id 6 is dispatched,
 * and onResponse caches the reply and renders it. The row-building state (currentRow,
 * currentRowWidth, itemLayoutParams) is shared across the loop iterations of renderCities. While
 * its view exists, the fragment listens for the "merchant_search" event, and any such event
 * finishes the host activity.
 */
package com.calrofen.groupon.core.common;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.common.bean.common.CityList;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.ui.CustomToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 城市选择Fragment.
 */
public class ChooseCityFragment extends BaseFragment
        implements EventListener{

    /**
     * Pixel width already used in currentRow, counting each button plus its side margins. It is
     * reset to 0 after each letter section, so every section starts with an empty row.
     */
    private int currentRowWidth = 0 ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_city, null);
        view.findViewById(R.id.id_citychange_back).setOnClickListener(
                new BackClickListener(this));

        app = ZzApp.getInstance();
        cityContainer = (LinearLayout) view.findViewById(R.id.change_city_container);
        // Width one row of city buttons may fill: the screen width minus 14dp. If dp2px(14) gives
        // 42 on a 1080px screen, rows may use 1038px.
        contentWidth = DensityUtils.screenWidth - DensityUtils.dp2px(14);

        // The network is used only when nothing is cached or the cache has no hot cities.
        // Otherwise the cached list is rendered at once, without a request.
        if (app.getCityList() == null || app.getCityList().hotCities.size() == 0) {
            PopUpRequestHandler requestHandler = PopUpRequestHandler.getInstance();
            com.calrofen.groupon.common.xutils.d.e requestParams = new com.calrofen.groupon.common.xutils.d.e();
            requestParams.b("_c", "zz");
            requestParams.b("_a", "cities");
            // 6: 城市列表请求
            NetTask task = new NetTask(6,
                    ApiConfig.apiPath, requestParams, this, requestHandler);
            // The reply comes back through onResponse, where the task id 6 given above
            // selects the handling.
            RequestDispatcher.getInstance().dispatch(task);
        }else {
            renderCities(app.getCityList());
        }
        // Binding happens after the city views are built and before the view is returned.
        ButterKnife.bind(this, view);
        // Registers with the same name and number that onDestroyView passes to unregister; the two
        // must match or the registration outlives the view.
        EventBus.getInstance().register(this, "merchant_search", 1845);

        return view;
    }

    /**
     * Appends the hot cities to the cities field, adds the hot city grid header, then adds one
     * section per letter key. All of it goes into cityContainer in that order.
     */
    private void renderCities(CityList result) {
        cities.addAll(result.hotCities);
        int rows = 0;

        // Rows are the hot city count divided by 4, rounded up. For 9 cities, 9 % 4 = 1, so rows =
        // 2 + 1 = 3; 8 cities give 2; 0 give 0, which makes the grid 0 tall.
        if (result.hotCities.size() % 4 == 0) {
            rows = result.hotCities.size() / 4;
        } else {
            rows = result.hotCities.size() / 4 + 1;
        }

        //添加热门城市头部
        View hotCityHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.item_change_city_header, null);
        hotCityView = (UltimateRecyclerView) hotCityHeaderView.findViewById(R.id.choose_city_hot_city_container);
        // Each grid row gets 90dp, so 3 rows make the grid 270dp tall, with 20dp side margins.
        int height = rows * DensityUtils.dip2px(getActivity(), 90);
        LinearLayout.LayoutParams hotCityParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        hotCityParam.setMargins(DensityUtils.dip2px(getActivity(), 20), 0, DensityUtils.dip2px(getActivity(), 20), 0);
        hotCityView.setLayoutParams(hotCityParam);
        // The grid uses 4 columns, which is the same divisor used to count rows above.
        hotCityView.a(new GridLayoutManager(getActivity(), 4));
        hotCityAdapter = new HotCityAdapter(getActivity(), result);
        hotCityView.a(hotCityAdapter);
        cityContainer.addView(hotCityHeaderView);
        // The click listener receives this fragment, so a tap on a hot city is handled here.
        hotCityAdapter.setOnCityClickListener(new CityItemSelectListener(this));


        // 添加字母相关城市
        for (Iterator<String> iterator = result.letterCities.keySet().iterator(); iterator
                .hasNext(); ) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_change_city, null);
            TextView tvLetter = (TextView) view.findViewById(R.id.item_choose_city_letter);
            LinearLayout llCity = (LinearLayout) view.findViewById(R.id.item_choose_city_container);
            String letter = iterator.next();
            tvLetter.setText(letter);
            List<City> citiesByLetter = result.letterCities.get(letter);

            // Every letter section starts with a fresh 54dp horizontal row already added to its
            // container, before any button is placed.
            currentRow = new LinearLayout(getActivity());
            itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(54));
            currentRow.setLayoutParams(itemLayoutParams);
            currentRow.setOrientation(LinearLayout.HORIZONTAL);
            llCity.addView(currentRow);
            for (int i = 0; i < citiesByLetter.size(); i++) {
                Button button = new Button(getActivity());
                button.setBackgroundResource(R.drawable.ic_filter_item_normal);
                button.setTextSize(14);
                button.setText(citiesByLetter.get(i).name);
                button.setTextColor(getResources().getColor(R.color.color_normal_text_color_black));
                //点击事件
                button.setOnClickListener(new CityButtonClickListener(this, citiesByLetter, i));
                itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                itemLayoutParams.setMargins(DensityUtils.dp2px(5), DensityUtils.dp2px(10), DensityUtils.dp2px(5), DensityUtils.dp2px(10));
                button.setLayoutParams(itemLayoutParams);
                // Measuring with UNSPECIFIED gives the button's natural width before it is
                // attached, which the row-fit test needs.
                button.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int measuredWidth = button.getMeasuredWidth();
                // Each button counts its width plus 10dp of side margins. Example: contentWidth
                // 1000px, margins 30px, buttons 300px. The running width goes 330, 660, 990; the
                // fourth would reach 1320 and starts a new row at 330.
                currentRowWidth += measuredWidth + DensityUtils.dp2px(10);
                // A button that brings the total exactly to contentWidth still fits. A single
                // button wider than contentWidth is placed alone in a new row, and the row before
                // it is left as it was.
                if (currentRowWidth <= contentWidth) {
                    currentRow.addView(button);
                } else {
                    currentRow = new LinearLayout(getActivity());
                    itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(54));
                    currentRow.setLayoutParams(itemLayoutParams);
                    currentRow.setOrientation(LinearLayout.HORIZONTAL);
                    llCity.addView(currentRow);
                    // The new row's running width starts at the button's width plus its 10dp of
                    // margins.
                    currentRowWidth = measuredWidth + DensityUtils.dp2px(10);
                    currentRow.addView(button);
                }
            }
            // The section is added only after all its rows are filled. Resetting the width keeps
            // the next letter from inheriting this section's last row total.
            cityContainer.addView(view);
            currentRowWidth = 0;
        }

    }

    private void renderHotCities(CityList result) {
        cities.addAll(result.hotCities);

        int rows = 0;
       if(result.hotCities.size() % 4 == 0){
            rows = result.hotCities.size() / 4;
        }else {
            rows = result.hotCities.size() / 4 + 1;
        }

        //添加热门城市头部
        View hotCityHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.item_change_city_header, null);
        hotCityView = (UltimateRecyclerView) hotCityHeaderView.findViewById(R.id.choose_city_hot_city_container);
        int height = rows * DensityUtils.dip2px(getActivity(), 90);
        LinearLayout.LayoutParams hotCityParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        hotCityParam.setMargins(DensityUtils.dip2px(getActivity(), 20), 0, DensityUtils.dip2px(getActivity(), 20), 0);
        hotCityView.setLayoutParams(hotCityParam);
        hotCityView.a(new GridLayoutManager(getActivity(), 4));
        hotCityAdapter = new HotCityAdapter(getActivity(), result);
        hotCityView.a(hotCityAdapter);
        cityContainer.addView(hotCityHeaderView);
        hotCityAdapter.setOnCityClickListener(new CityItemSelectListener(this));
    }

    private static int getHotCityRows(CityList result) {
        int rows = 0;
        if(result.hotCities.size() % 4 == 0){
            rows = result.hotCities.size() / 4;
        }else {
            rows = result.hotCities.size() / 4 + 1;
        }
        return rows;
    }

    /**
     * Only task 6 is handled. A null payload shows a generic failure toast, a code of 0 counts as
     * success, and any other code shows the server's message.
     */
    @Override
    public final void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);

        CityList cities;
        switch (result.taskId) {
            case 6:
                cities = (CityList) result.data;
                if (cities != null) {
                    if (cities.code == 0) {
                        // Caching the list lets later openings of this screen render from memory
                        // and skip the request.
                        app.setCityList(cities);
                        renderCities(cities);
                    } else {
                        CustomToast.makeText(getActivity(),cities.message,Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CustomToast.makeText(getActivity(),"获取数据失败",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void addViewToRow(LinearLayout parentRow, View child) {  //设置每一行中item的属性

        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = DensityUtils.dp2px(5.0F);
        itemLayoutParams.setMargins(padding, DensityUtils.dp2px(10.0F), padding,
                DensityUtils.dp2px(10.0F));
        child.setLayoutParams(itemLayoutParams);
        child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredWidth = child.getMeasuredWidth();
        currentRowWidth += (measuredWidth + DensityUtils.dp2px(10.0F));

        if (currentRowWidth <= this.contentWidth) {
            currentRow.addView(child);
        } else {
            currentRow = new LinearLayout(getActivity());
            itemLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(54.0F));
            currentRow.setLayoutParams(itemLayoutParams);
            currentRow.setOrientation(0);
            parentRow.addView(currentRow);
            currentRowWidth = measuredWidth + DensityUtils.dp2px(10.0F);
            currentRow.addView(child);
        }
    }

    /**
     * Vertical container that receives the hot city header and then each letter section.
     */
    private LinearLayout cityContainer;
    private int contentWidth;
    private LinearLayout currentRow;
    private LinearLayout.LayoutParams itemLayoutParams;
    ZzApp app;
    /**
     * Gets the hot cities appended on each render.
     */
    ArrayList<City> cities = new ArrayList<>();
    private UltimateRecyclerView hotCityView;
    private HotCityAdapter hotCityAdapter;

    /**
     * Undoes what onCreateView set up: the view binding, the event registration under the same
     * name and number, and the request handler singleton that was used for the city request.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getInstance().unregister(this, "merchant_search", 1845);
        PopUpRequestHandler.getInstance().release();
    }

    /**
     * The message content is ignored: any event on this registration dismisses the loading dialog
     * and closes the screen. The null check covers an event that arrives after the fragment has
     * left its activity.
     */
    @Override
    public void onUpdate(EventMessage message) {
        LoadingDialog.dismiss();
        if(getActivity() != null) {
            getActivity().finish();
        }
    }

}
