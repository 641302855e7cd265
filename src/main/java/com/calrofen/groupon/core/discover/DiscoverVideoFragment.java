/*
 * Lists the discover videos of one category, with pull-to-refresh and a loading-more footer. The
 * view is built, the category id is read from the arguments, and the first page is requested from
 * DiscoverManager with this fragment as listener. Each response replaces or extends the adapter's
 * items, depending on the loadingMore flag. A "finish_publish" event either reloads from page one
 * or opens the publish screen, and the subscription made in onCreateView is dropped again in
 * onDestroy.
 */
package com.calrofen.groupon.core.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.PublishRouter;
import com.calrofen.groupon.core.publish.PublishCache;
import com.calrofen.groupon.core.publish.util.PublishSource;

public class DiscoverVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResponseListener, EventListener {
    private DiscoverRecyclerViewAdapter adapter;
    @Bind(R.id.recycler_discover_video)
    UltimateRecyclerView discoverVideoRecyclerView;
    private LinearLayoutManager layoutManager;
    private String categoryId;
    /**
     * The page number sent with each request, reset to 1 by onRefresh.
     */
    int page = 1;
    /**
     * When true, the next response is appended to the list; when false, it replaces the list.
     */
    boolean loadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_video, container, false);
        ButterKnife.bind(this, view);
        // 14340 is the id of the "finish_publish" event
        EventBus.getInstance().register(this, "finish_publish", 14340);

        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("categoryId");
        }

        setupRecyclerView();
        loadVideos();

        return view;
    }

    final void loadVideos() {
        // categoryId stays null when the fragment has no arguments. The empty strings and the
        // trailing 2 are passed as they are.
        DiscoverManager.getInstance().requestDiscoverList(this,categoryId,page,"","","",2);
    }

    private void setupRecyclerView() {
        initRecyclerView(discoverVideoRecyclerView);
        discoverVideoRecyclerView.a(layoutManager = new LinearLayoutManager(getActivity()));
        adapter = new DiscoverRecyclerViewAdapter(getActivity());
        discoverVideoRecyclerView.a(adapter);
        // The footer view is inflated against the recycler without being attached to it.
        adapter.b(getActivity().getLayoutInflater().inflate(R.layout.view_loading_more, discoverVideoRecyclerView, false));
        discoverVideoRecyclerView.a(new DiscoverVideoLoadMoreListener(this));
        // This fragment is registered as the refresh listener, so onRefresh runs on a pull.
        discoverVideoRecyclerView.a(this);
        discoverVideoRecyclerView.a(new DiscoverVideoScrollListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getInstance().unregister(this, "finish_publish", 14340);
        ButterKnife.unbind(this);
    }

    @Override
    public final void onResponse(ResponseResult response) {
        // On a nonzero code the server message is shown in a toast and the list is left untouched.
        if (response.code != 0) {
            Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
        } else {
            DiscoverManager.DiscoverDetailResponse resp = (DiscoverManager.DiscoverDetailResponse) response.data;

            // The empty state is set only for a fresh load, not when an appended page comes back
            // empty.
            if (!loadingMore && resp.items.size() <= 0) {
                setLoadState(LoadState.EMPTY);
            }
            // fewer than a full page means there is nothing more to load
            if (resp.items.size() < 10) {
                discoverVideoRecyclerView.j();
            } else {
                discoverVideoRecyclerView.h();
            }

            if (loadingMore) {
                adapter.appendItems(resp.items);
            } else {
                adapter.setItems(resp.items);
            }
        }
    }

    @Override
    public void onUpdate(EventMessage message) {
        // Events of any other type, and results other than 0 or 1, are ignored.
        if (message.type == 14340) {
            // The data must be an Integer for this cast to succeed.
            int result = (Integer) message.data;
            if (result == 0) {
                onRefresh();
            } else if (result == 1) {
                // This needs at least one cached publish item, since index 0 is read without a
                // check.
                PublishRouter.openPublish(getActivity(), PublishCache.getInstance().items.get(0), "0", PublishSource.FROM_DISCOVER_CATEGORY);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The flag is cleared before loading so that the response replaces the items rather than
        // appending to them.
        loadingMore = false;
        discoverVideoRecyclerView.h();
        page = 1;
        loadVideos();
    }
}
