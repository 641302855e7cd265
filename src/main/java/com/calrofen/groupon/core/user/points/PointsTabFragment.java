/*
 * One tab of the points screen, showing a paged list of point records for a type id taken from its
 * arguments. onCreateView binds views, wires the list with its refresh and load-more listeners and
 * requests page 1. loadPoints sends a GET request for the current page and type, and onResponse
 * merges the records into the adapter. The page, refreshing and noMoreData fields are shared with
 * PointsRefreshListener and PointsLoadMoreListener, which set them before calling loadPoints, so
 * onResponse can tell a fresh load from an appended page.
 */
package com.calrofen.groupon.core.user.points;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.user.points.PointsListResult;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.user.UserToken;

/**
 * 积分Fragment
 */
public class PointsTabFragment extends BaseFragment {

    @Bind(R.id.id_points_recyclerview)
    UltimateRecyclerView mPointsListView;
    private PointsListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Record type sent as the request's type parameter; it stays 0 without arguments, otherwise
     * the pager adapter sets it (position 0 gives 1, position 1 gives 0, position 2 gives 2).
     */
    private int typeId;
    /**
     * True only while a load-more page is in flight; pull-to-refresh sets it back to false. When
     * false, onResponse passes the current items to adapter.a and scrolls to the top.
     */
    boolean refreshing = false;
    /**
     * Set when a response brings no records; the load-more listener then requests no further pages
     * until a refresh clears it.
     */
    boolean noMoreData = false;
    /**
     * 1-based page number sent with each request; load-more increments it and refresh resets it to
     * 1.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_points_tab, container, false);
        ButterKnife.bind(this, v);
        initRecyclerView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getInt(PointsTabFragmentAdapter.TYPE_ID_KEY);
        }
        // The first load runs with refreshing false, so its response is handled like a refresh.
        loadPoints();
        return v;
    }

    final void loadPoints() {
        UserToken userToken = UserToken.getInstance();
        com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
        params.c("_c", "user");
        params.c("_a", "userPoint");
        params.c("page", String.valueOf(page));
        params.c("type", String.valueOf(typeId));
        // Task id 1298 must match the check in onResponse, or the result is ignored.
        NetTask task = new NetTask(1298, ApiConfig.API_URL, params, this, userToken);
        task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    private void initRecyclerView() {
        initRecyclerView(mPointsListView);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new PointsListAdapter(getActivity());
        mPointsListView.k();
        mPointsListView.a(layoutManager);
        mPointsListView.a(adapter);
        adapter.b(getActivity().getLayoutInflater().inflate(R.layout.view_loading_more, mPointsListView.b, false));
        mPointsListView.h();
        //refresh event
        mPointsListView.a(new PointsRefreshListener(this));
        //loadmore event
        mPointsListView.a(new PointsLoadMoreListener(this));
    }

    /*--------------
      on Data Response
     --------------*/
    @Override
    public final void onResponse(ResponseListener.ResponseResult response) {
        // Responses for any other task id are ignored.
        if (response.taskId == 1298) {
            PointsListResult data = (PointsListResult) response.data;

            // A missing result or a non-zero code leaves the list and noMoreData unchanged; the
            // empty state is shown only if nothing has been loaded yet.
            if (data == null || data.code != 0) {
                //error request
                if(adapter.items.size() == 0){
                    setLoadingStatus(BaseFragment.LoadingStatus.NO_DATA);
                }
                return;
            }
            // 获取用户积分
            EventBus.getInstance().post(new EventMessage("user_eventsource", 260, data.points));
            if (!refreshing) {
                adapter.a(adapter.items);
            }
            // On a fresh load the list also scrolls back to the first row, while a load-more page
            // leaves the scroll position where the user is.
            if (data.records.size() > 0) {
                adapter.items.addAll(data.records);
                adapter.notifyDataSetChanged();
                if (!refreshing) {
                    mPointsListView.l();
                    layoutManager.scrollToPosition(0);
                }
                noMoreData = false;
            } else {
                adapter.notifyDataSetChanged();
                if (adapter.items.size() == 0) {
                    setLoadingStatus(BaseFragment.LoadingStatus.NO_DATA);
                }
                mPointsListView.j();
                noMoreData = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the bound list view field.
        ButterKnife.unbind(this);
    }
}
