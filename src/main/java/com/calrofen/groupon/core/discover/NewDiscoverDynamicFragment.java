/*
 * Shows one discover category's feed as a paged list. onCreateView binds views, reads dynamicId,
 * title and isPublish from the arguments, sets up the list, requests page 1 through
 * DiscoverManager with this fragment as the ResponseListener, and registers for three publish
 * events. onResponse either replaces or appends the adapter's items depending on loadingMore, and
 * onRefresh resets to page 1 before requesting again. onUpdate reacts to publish events by
 * toggling the progress bar and either refreshing or reopening a cached publish item. onDestroy
 * unbinds the views and removes the same three registrations.
 */
package com.calrofen.groupon.core.discover;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.Analytics;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.PublishRouter;
import com.calrofen.groupon.core.publish.PublishCache;
import com.calrofen.groupon.core.publish.ui.PublishDialog;
import com.calrofen.groupon.core.publish.util.PublishSource;
import com.calrofen.groupon.core.discover.ui.DiscoverClickListener;

/**
 * 动态 tab 标签页
 */
public class NewDiscoverDynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResponseListener, EventListener {

    /**
     * Created in setupRecyclerView, so it exists before the first request is sent.
     */
    private DiscoverRecyclerViewAdapter adapter;
    @Bind(R.id.tv_new_discover_dynamic_title)
    TextView title;
    @Bind(R.id.recycler_new_discover_dynamic)
    UltimateRecyclerView discoverDynamic;
    @Bind(R.id.ll_bottom_toolbar)
    LinearLayout bottomToolbar;
    @Bind(R.id.pb_discover)
    ProgressBar progressBar;

    /**
     * Sent with every list request. It stays null when the fragment has no arguments bundle.
     */
    private String dynamicId;

    /**
     * In onResponse, this flag chooses between appending and replacing items and skips the
     * empty-result failure. onRefresh clears it.
     */
    boolean loadingMore;
    /**
     * Passed to loadDiscover. It starts at 1 and onRefresh sets it back to 1.
     */
    int page = 1;

    @OnClick(R.id.tv_new_discover_join)
    public void publish() {// 立即参与
        PublishDialog publishDialog = new PublishDialog(getActivity(), null,
                null, PublishSource.FROM_DISCOVER_CATEGORY);
        publishDialog.setPublishCallback(new PublishCallback(this, publishDialog));
        Analytics.getInstance().trackEvent("\u7acb\u5373\u53c2\u4e0e");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackEvent("\u6d4f\u89c8");
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_discover_dynamic, container, false);
        ButterKnife.bind(this, rootView);

        // Without arguments, dynamicId stays null, the title is set to null, and the progress bar
        // keeps its layout visibility.
        Bundle bundle = getArguments();
        String name = null;
        if (bundle != null) {
            dynamicId = bundle.getString("dynamicId");
            name = bundle.getString("title");

            // A missing isPublish key counts as false, so the bar is hidden.
            if (bundle.getBoolean("isPublish", false)) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
        title.setText(name);
        // Title clicks go through DiscoverClickListener to a TitleClickCallback. setTitleText
        // builds the same wiring again.
        final DiscoverClickListener discoverClickListener = new DiscoverClickListener();
        discoverClickListener.setCallback(new TitleClickCallback(this));
        title.setOnClickListener(discoverClickListener);

        setupRecyclerView();

        // Runs after setupRecyclerView so the adapter exists whenever onResponse uses it.
        requestDiscoverList();
        // Each registration here matches an unregister in onDestroy. The two finish_publish codes
        // are handled the same way in onUpdate.
        EventBus.getInstance().register(this, "finish_publish", 14337);
        EventBus.getInstance().register(this, "finish_publish", 14338);
        EventBus.getInstance().register(this, "start_publish", 14342);

        return rootView;
    }

    private void setupRecyclerView() {
        initRecyclerView(discoverDynamic);
        discoverDynamic.a(new LinearLayoutManager(getActivity()));
        adapter = new DiscoverRecyclerViewAdapter(getActivity());
        discoverDynamic.a(adapter);
        adapter.b(getActivity().getLayoutInflater().inflate(R.layout.view_loading_more, discoverDynamic, false));
        discoverDynamic.a(new LoadMoreListener(this));
        discoverDynamic.a(this);
        discoverDynamic.a(new ScrollStateListener(this));
    }

    /**
     * 动态设置浮动工具条的动画效果
     */
    public final void animateBottomToolbar(boolean show) {
        // The value runs from 0 to 47.5 dp in pixels over 300 ms. show calls reverse(), otherwise start() is
        // called.
        com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{0,
                DensityUtils.dipToPx(getActivity(), 47.5f)});
        animator.setDuration(300L);
        // AnimationUpdateListener receives every intermediate value of the animation.
        animator.addUpdateListener(new AnimationUpdateListener(this));
        if (show) {
            animator.reverse();
        } else {
            animator.start();
        }
    }

    final void requestDiscoverList() {
        // Passes the current dynamicId and page, with empty strings and 0 for the other
        // parameters. The result arrives in onResponse because this fragment is the listener.
        DiscoverManager.getInstance().loadDiscover(this, dynamicId, page, "", "", "", 0);
    }

    private void setTitleText(String title) {
        this.title.setText(title);

        final DiscoverClickListener discoverClickListener = new DiscoverClickListener();
        discoverClickListener.setCallback(new TitleClickCallback(this));
        this.title.setOnClickListener(discoverClickListener);
    }

    @OnClick(R.id.iv_new_discover_dynamic_back)
    public void back() {// 返回
        getActivity().finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getInstance().unregister(this, "finish_publish", 14337);
        EventBus.getInstance().unregister(this, "finish_publish", 14338);
        EventBus.getInstance().unregister(this, "start_publish", 14342);
    }

    @Override
    public final void onResponse(ResponseResult result) {
        // A nonzero code is a failure: the message is shown in a toast, the state becomes FAILURE,
        // and the adapter is left unchanged.
        if (result.code != 0) {
            Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
            setLoadState(LoadState.FAILURE);
        } else {
            // On success, data must be a DiscoverDetailResponse or the cast throws.
            final DiscoverManager.DiscoverDetailResponse response = (DiscoverManager.DiscoverDetailResponse) result.data;
            // An empty first page sets FAILURE, but an empty load-more page does not. Processing
            // continues in both cases.
            if (!loadingMore && response.items.size() <= 0) {
                setLoadState(LoadState.FAILURE);
            }
            // The page size threshold is 10. For example, 7 items take the j() branch, while 10 or
            // more take the h() branch, which onRefresh also calls.
            if (response.items.size() < 10) {
                discoverDynamic.j();
            } else {
                discoverDynamic.h();
            }

            // When loadingMore is set, adapter.b receives the items; otherwise adapter.a does.
            if (loadingMore) {
                adapter.b(response.items);
            } else {
                adapter.a(response.items);
            }
        }

    }


    @Override
    public void onUpdate(EventMessage eventMessage) {
        // The start_publish code makes the progress bar visible.
        if (eventMessage.type == 14342) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (eventMessage.type == 14338 || eventMessage.type == 14337) {
            // 根据发布结果刷新列表或重新打开对应的发布内容
            int type = (int) eventMessage.data;
            // Type 0 refreshes the list. Types 1, -1 and 2 reopen the first cached text, photo or
            // video item, and the matching cache list must not be empty. Any other value only
            // hides the bar.
            if (type == 0) {
                onRefresh();
            } else if (type == 1) {
                PublishRouter.openPublish(getActivity(), PublishCache.getInstance().textItems.get(0), "0", PublishSource.FROM_DISCOVER_CATEGORY);

            } else if (type == -1) {
                PublishRouter.openPublish(getActivity(), PublishCache.getInstance().photoItems.get(0), "0", PublishSource.FROM_DISCOVER_CATEGORY);
            } else if (type == 2) {
                PublishRouter.openPublish(getActivity(), PublishCache.getInstance().videoItems.get(0), "0", PublishSource.FROM_DISCOVER_CATEGORY);
            }
            // Runs for both finish codes, whatever the type value.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 下拉刷新发现界面
     */
    @Override
    public void onRefresh() {
        // loadingMore and page are reset before the request so that its response replaces the list
        // with page 1.
        loadingMore = false;
        discoverDynamic.h();
        page = 1;
        requestDiscoverList();
    }

}
