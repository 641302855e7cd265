/*
 * Base fragment with a main-thread Handler, empty onResponse and onClick hooks, and a shared
 * loading-state view for lists. saveUserInfo replaces the stored login user in three places: the
 * user table, UserSession and UserManager.
 */
package com.calrofen.groupon.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.db.helper.UserDaoHelper;
import com.calrofen.groupon.ui.CustomLoadingView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Fragment的基类：网络回调onResponse、点击回调onClick，列表的加载状态视图，保存登录用户。
 */
public class BaseFragment extends Fragment implements ResponseListener, View.OnClickListener, LoadStateHost {

    /** 主线程的Handler */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /** 列表的加载状态视图，initRecyclerView之后才有 */
    protected CustomLoadingView loadingView;

    /**
     * 网络请求的结果；子类覆盖时先调super
     */
    @Override
    public void onResponse(ResponseResult response) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 列表的公共设置：加载状态视图(没有数据时盖在列表上，可用recyclerView.c()取回)和刷新圈的颜色
     */
    public void initRecyclerView(UltimateRecyclerView recyclerView) {
        // Builds the view on getActivity(), so the fragment must be attached when this is called;
        // until it runs, loadingView is null and the load-state methods have no effect.
        loadingView = new CustomLoadingView(getActivity());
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

    public void setLoadingStatus(LoadingStatus status) {
        // NO_DATA is shown as LOAD_NO_RESULT; a null status shows nothing.
        if (status == LoadingStatus.NO_DATA) {
            setLoadState(LoadState.LOAD_NO_RESULT);
        }
    }

    /**
     * 隐藏加载状态视图，显示内容
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hideLoadingAnim();
        }
    }

    /**
     * 保存登录成功的用户：本地数据库只留这一个用户，会话记下token和用户id，UserManager换成此用户
     */
    public void saveUserInfo(UserInfo userInfo) {
        // Deleting every row before the insert leaves exactly one stored user, which
        // ZzApp.restoreUser reads back as the last row on the next start.
        UserDaoHelper.getInstance().deleteAll();
        UserDaoHelper.getInstance().insert(userInfo);
        UserSession session = UserSession.getInstance(getActivity());
        // The token and uid saved here are what UserSession.addCommonParams later sends with each
        // request.
        session.setToken(userInfo.token);
        session.setUserId(userInfo.uid);
        UserManager.getInstance().setUserInfo(userInfo);
    }
}
