/*
 * Paged theme list shown in one of two modes chosen by the ARG_GRID argument: a two-column grid
 * backed by AllThemeAdapter, or a linear list backed by MerOldThemeRecyclerAdapter. onCreateView
 * starts loading page 1, and the scroll listener asks for the next page when the list cannot
 * scroll further down. onResponse appends or replaces items and updates the empty view. The page,
 * loading and noMore fields together keep at most one request in flight and stop paging after a
 * short page.
 */
package com.calrofen.groupon.core.merchant.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.theme.ThemeList;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 一页主题列表：ARG_GRID 为 true 时是两列的图片格子（全部主题），否则是带标题、时间、评论数的行（往期主题）。
 * 滚到底部时加载下一页，不足 10 条为最后一页。
 */
public class OldThemeFragment extends BaseFragment {

    public static final String ARG_GRID = "grid";

    private boolean grid;
    private AllThemeAdapter gridAdapter;
    private MerOldThemeRecyclerAdapter listAdapter;
    private View emptyView;
    /**
     * Page currently requested or last loaded, starting at 1.
     */
    private int page = 1;
    /**
     * True from load() until a theme-list response arrives; while set, the scroll listener starts
     * no second request.
     */
    private boolean loading = false;
    /**
     * Set once a page returns fewer than 10 themes; after that scrolling loads nothing more until
     * the view is created again.
     */
    private boolean noMore = false;

    public static OldThemeFragment newInstance(boolean grid) {
        OldThemeFragment fragment = new OldThemeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_GRID, grid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_theme, container, false);
        // Missing arguments fall back to list mode.
        grid = getArguments() != null && getArguments().getBoolean(ARG_GRID);
        emptyView = view.findViewById(R.id.tv_old_theme_empty);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_old_theme);
        if (grid) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            gridAdapter = new AllThemeAdapter(getActivity());
            recyclerView.setAdapter(gridAdapter);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listAdapter = new MerOldThemeRecyclerAdapter(getActivity());
            recyclerView.setAdapter(listAdapter);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom; example: on page 2, reaching the
                // end moves to page 3 and loads it.
                if (!loading && !noMore && !rv.canScrollVertically(1)) {
                    page++;
                    load();
                }
            }
        });
        // Resets paging each time the view is created, so a recreated view starts again from page
        // 1.
        page = 1;
        noMore = false;
        load();
        return view;
    }

    private void load() {
        loading = true;
        ThemeListRequester.getInstance().requestThemes(this, page);
    }

    @Override
    public void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        // Responses for other tasks are ignored and leave loading unchanged.
        if (result.taskId != ThemeListRequester.TASK_THEME_LIST) {
            return;
        }
        loading = false;
        ThemeList themeList = (ThemeList) result.data;
        if (result.code != 0 || themeList == null) {
            // Rolls back the page number so the next scroll retries the same page; page 1 is never
            // lowered.
            if (page > 1) {
                page--;
            }
            if (getActivity() != null) {
                // The toast shows the message carried by the result.
                CustomToast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Example: a page with 7 themes is the last; exactly 10 keeps paging on, so a final full
        // page costs one more request, which returns fewer.
        if (themeList.themes.size() < 10) {
            noMore = true;
        }
        if (grid) {
            // Page 1 replaces any earlier items, such as after the view is recreated; later pages
            // append.
            if (page == 1) {
                gridAdapter.items.clear();
            }
            gridAdapter.items.addAll(themeList.themes);
            gridAdapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                listAdapter.items.clear();
            }
            listAdapter.items.addAll(themeList.themes);
            listAdapter.notifyDataSetChanged();
        }
        int count = grid ? gridAdapter.items.size() : listAdapter.items.size();
        // The empty view shows only when no themes have loaded at all, e.g. a page 1 with zero
        // themes.
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
}
