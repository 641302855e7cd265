/*
 * Serves as both a row-click listener and a load-more listener; only an instance built with a
 * dynamic fragment does any work.
 */
package com.calrofen.groupon.core.discover;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.e_2;

/**
 * 两处使用：发现页列表的整行点击（e_2），以及分类动态列表的加载更多（UltimateRecyclerView.c_2），
 * 后者请求下一页。
 */
final class LoadMoreListener implements e_2.a_2, UltimateRecyclerView.c_2 {
    final NewDiscoverDynamicFragment dynamicFragment;

    LoadMoreListener(DiscoverFragment fragment) {
        this.dynamicFragment = null;
    }

    LoadMoreListener(NewDiscoverDynamicFragment fragment) {
        this.dynamicFragment = fragment;
    }

    @Override
    public void a(int position) {
        // 行内的点击（作者、正文、视频、工具条）由各个视图自己处理，整行点击不再另做处理
    }

    @Override
    public void a() {
        // When built for DiscoverFragment the field is null, so load more does nothing. Otherwise
        // the page counter is advanced before the list request is made.
        if (dynamicFragment != null) {
            dynamicFragment.loadingMore = true;
            dynamicFragment.page++;
            dynamicFragment.requestDiscoverList();
        }
    }
}
