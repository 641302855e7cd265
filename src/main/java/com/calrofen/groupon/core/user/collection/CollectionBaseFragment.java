/*
 * Abstract base for the collection list fragments, whose one method passes a list view to the
 * inherited initRecyclerView so every collection screen gets the same list setup through a single
 * call.
 */
package com.calrofen.groupon.core.user.collection;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.groupon.base.BaseFragment;

/**
 * 我的收藏里各类收藏列表的基类：列表的公共设置（加载状态视图、刷新圈颜色），
 * 网络回复仍走 onResponse。
 */
public abstract class CollectionBaseFragment extends BaseFragment {

    /**
     * 收藏列表的公共设置；没有内容时用 showLoadState 显示空状态
     */
    public void setupRecyclerView(UltimateRecyclerView recyclerView) {
        initRecyclerView(recyclerView);
    }
}
