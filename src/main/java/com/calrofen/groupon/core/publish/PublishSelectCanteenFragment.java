/*
 * Lists nearby canteens for a post and lets the user search them by keyword in the current city.
 * onCreateView sets up the results list with a loading footer plus refresh and load-more
 * listeners, then calls fetchCanteens for the first page. Typing is handled by
 * CanteenSearchWatcher, and searchCanteens sends a GET request whose response arrives in
 * onResponse. onResponse hands task 769 results to a main-looper Handler as MSG_CANTEEN_RESULT
 * messages. When the dish picker returns, onActivityResult packs currentCanteen and the chosen or
 * custom dish into this activity's result and finishes.
 */
package com.calrofen.groupon.core.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.e_2;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.common.CategoryItem;
import com.calrofen.groupon.common.bean.canteen.CanteenBean;

public class PublishSelectCanteenFragment extends BaseFragment {

    /**
     * Set to true by searchCanteens and to false by fetchCanteens.
     */
    boolean isLoading = false;
    /**
     * The handler is bound to the main looper, so results posted from onResponse are handled on
     * the UI thread whatever thread delivers the response.
     */
    private Handler handler = new CanteenResultHandler(this, Looper.getMainLooper());
    public static final int MSG_CANTEEN_RESULT = 0x0100;
    public static final String CUSTOM_DISH_KEY = "custom_dish";
    public static final String IS_CUSTOM_DISH_KEY = "is_custom_dish";
    /**
     * Read in onCreate from the IsForLabelSelect extra, which openForLabelSelect sets.
     */
    boolean forLabelSelect = false;

    @OnClick(R.id.id_publish_can_close)
    public void cancelPublish() {
        getActivity().finish();
    }

    @Bind(R.id.id_canteen_edt_box)
    EditText mEdtContent;
    @Bind(R.id.id_canteen_curcity)
    TextView mCurCity;
    @Bind(R.id.id_canteen_results)
    UltimateRecyclerView mCateenResults;
    public PublishCanteenListAdapter canteenAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * fetchCanteens and searchCanteens share this counter. Each call sends the current value and
     * then increments it, so the first call sends 1 and the next sends 2, whichever method makes
     * it.
     */
    int page = 1;
    CanteenBean currentCanteen = new CanteenBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the hosting activity's intent and defaults to false when the extra is missing.
        forLabelSelect = getActivity().getIntent().getBooleanExtra("IsForLabelSelect", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_publish_selecte_canteen, container, false);
        ButterKnife.bind(this, rootView);

        mEdtContent.addTextChangedListener(new CanteenSearchWatcher(this));
        // getLocationInfo() must already hold a city name, because the label appends a fixed
        // suffix to it.
        mCurCity.setText(ZzApp.getInstance().getLocationInfo().cityName + "市");

        // 初始化 mCateenResults
        this.initRecyclerView(mCateenResults);
        mCateenResults.c().setBackgroundColor(getResources().getColor(R.color.color_main_bg));
        canteenAdapter = new PublishCanteenListAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        mCateenResults.k();
        mCateenResults.a(layoutManager);
        mCateenResults.a(canteenAdapter);
        LayoutInflater lf = LayoutInflater.from(getActivity());
        // The footer is inflated against the list for layout params without being attached, then
        // handed to the adapter.
        View footerView = lf.inflate(R.layout.view_loading_more, mCateenResults, false);
        canteenAdapter.b(footerView);
        mCateenResults.h();
        mCateenResults.a(new CanteenRefreshListener(this));
        // set custom load more
        e_2 onMoreListener = new e_2(mCateenResults.b, new CanteenLoadMoreListener(this));
        mCateenResults.a(onMoreListener);
        // first fetch the canteen
        fetchCanteens();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    final void fetchCanteens(){
        isLoading = false;
        CanteenLoader.getInstance().loadCanteens(this, page++);
    }

    void searchCanteens(){
        isLoading = true;
        com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
        params.c("_c", "zz");
        params.c("_a", "shareMerchant");
        params.c("cityName", ZzApp.getInstance().getLocationInfo().cityName);
        params.c("lng", String.valueOf(ZzApp.getInstance().getLocationInfo().longitude));
        params.c("lat", String.valueOf(ZzApp.getInstance().getLocationInfo().latitude));
        params.c("page", String.valueOf(page++));
        // The keyword is sent as typed, untrimmed, and the request carries the same page counter
        // as the canteen fetch.
        params.c("Keyword", mEdtContent.getText().toString());

        // Task id 769 is the one onResponse checks for.
        NetTask task = new NetTask(769, ApiConfig.apiPath, params, this, CanteenLoader.getInstance());
        task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult result) {
        // super.onResponse runs for every task, but only task 769 is forwarded to the handler.
        super.onResponse(result);
        if(result.taskId == 769){
            Message msg = Message.obtain();
            // result.data is passed on in msg.obj for the handler to read.
            msg.obj = result.data;
            msg.what = MSG_CANTEEN_RESULT;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 259 and RESULT_OK are handled; other codes and cancelled results
        // leave the screen open.
        if(resultCode == Activity.RESULT_OK && requestCode == 259){
            Intent i = new Intent();
            i.putExtra("key_current_canteen", currentCanteen);
            // A custom dish arrives as a plain name under CUSTOM_DISH_KEY and is wrapped in a new
            // CategoryItem. Otherwise the picker's serializable dish is passed through unchanged.
            if (data.getBooleanExtra(IS_CUSTOM_DISH_KEY, false)) {
                CategoryItem category = new CategoryItem();
                category.name = data.getStringExtra(CUSTOM_DISH_KEY);
                i.putExtra("key_current_dish", category);
            } else {
                i.putExtra("key_current_dish", data.getSerializableExtra("key_current_dish"));
            }
            // Finishing here returns the canteen and dish to whoever started this activity for a
            // result.
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
        }
    }

}
