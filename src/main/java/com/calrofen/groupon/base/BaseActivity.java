/*
 * Base activity that initializes DensityUtils, inflates activity_base, and gives subclasses empty
 * onResponse and onClick hooks plus a shared loading-state view for lists.
 */
package com.calrofen.groupon.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.ui.CustomLoadingView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Activity的基类：内容是一个id为base_container的容器，子类把自己的Fragment加到里面。
 */
public class BaseActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener, LoadStateHost {

    /** 列表的加载状态视图，initRecyclerView之后才有 */
    protected CustomLoadingView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every activity creation before the layout is set, so the cached screen size is
        // ready for any subclass code that follows super.onCreate.
        DensityUtils.init(this);
        setContentView(R.layout.activity_base);
    }

    @Override
    public void onResponse(ResponseResult response) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 列表的公共设置：加载状态视图(没有数据时盖在列表上)和刷新圈的颜色
     */
    public void initRecyclerView(UltimateRecyclerView recyclerView) {
        // The view exists only from here on, so setLoadState does nothing before this call,
        // because show ignores a null view.
        loadingView = new CustomLoadingView(this);
        recyclerView.setEmptyView(loadingView);
        recyclerView.d.setColorSchemeResources(R.color.main_color);
    }

    /**
     * 显示加载状态
     */
    @Override
    public void setLoadState(LoadState state) {
        LoadStateHost.show(loadingView, state);
    }

    public void showLoadState(LoadState state) {
        setLoadState(state);
    }
}
