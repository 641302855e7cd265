/*
 * Shared load-state contract: pages implement setLoadState, and the static show maps each state
 * onto one of three CustomLoadingView displays.
 */
package com.calrofen.groupon.base;

import com.calrofen.groupon.ui.CustomLoadingView;

/**
 * 有加载状态视图(CustomLoadingView)的页面：BaseActivity与BaseFragment共用的状态类型。
 * BaseActivity.LoadState、BaseFragment.LoadState和子类里直接写的LoadState都是这一个类型。
 */
public interface LoadStateHost {

    /** 加载状态 */
    enum LoadState {
        /** 没有内容 */
        EMPTY,
        /** 获取数据失败 */
        FAILURE,
        /** 加载中 */
        LOADING,
        /** 没有网络 */
        LOAD_NO_NETWORK,
        /** 没有相关内容 */
        LOAD_NO_RESULT,
        /** 没有网络 */
        NO_NETWORK
    }

    /** 列表的数据状态 */
    enum LoadingStatus {
        /** 没有数据 */
        NO_DATA
    }

    void setLoadState(LoadState state);

    /**
     * 把状态显示到加载视图上；view为null(页面没有加载视图)时什么也不做
     */
    static void show(CustomLoadingView view, LoadState state) {
        // A null view or state is a no-op, so pages may set states before initRecyclerView has
        // built the view.
        if (view == null || state == null) {
            return;
        }
        switch (state) {
            case LOADING:
                view.showLoadingAnim();
                break;
            // EMPTY and LOAD_NO_RESULT share the no-result display. FAILURE and both network
            // states share the no-network display, so a FAILURE looks the same as NO_NETWORK on
            // screen.
            case EMPTY:
            case LOAD_NO_RESULT:
                view.showLoadingNoResult();
                break;
            case FAILURE:
            case LOAD_NO_NETWORK:
            case NO_NETWORK:
                view.showLoadingNoNetwork();
                break;
            default:
                break;
        }
    }
}
