/*
 * Shows the topic named by the topicId argument: a header filled from a topic-detail request, and
 * a list of shares fetched page by page through DiscoverManager.loadDiscover. The fragment is its
 * own refresh and load-more listener. Both callbacks adjust page and loadingMore and then request
 * again, and onResponse routes results by taskId. loadingMore decides whether a shares page
 * replaces the adapter's items or adds to them.
 */
package com.calrofen.groupon.core.discover;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.discover.feed.TopicDetail;

/**
 * 话题详情：顶部是话题的大图、标题、介绍和发起人，下面是参与该话题的分享（按页读取，每页 10 条）。
 */
public class NewDiscoverTopicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        UltimateRecyclerView.c_2 {

    private String topicId;
    /**
     * One-based page number sent with each shares request; refresh resets it to 1 and load more
     * raises it.
     */
    int page = 1;
    /**
     * Set by load more. It makes shares responses append instead of replace and suppresses the
     * empty state. Only onRefresh sets it back to false.
     */
    boolean loadingMore = false;

    private TextView titleView;
    private ImageView topicImage;
    private TextView topicTitle;
    private TextView topicContent;
    private TextView topicInfo;
    UltimateRecyclerView topicRecyclerView;
    private DiscoverRecyclerViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // topicId stays null when the fragment is created without arguments.
            topicId = getArguments().getString("topicId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_discover_topic, container, false);
        titleView = (TextView) rootView.findViewById(R.id.tv_new_discover_topic_title);
        topicImage = (ImageView) rootView.findViewById(R.id.iv_new_discover_topic_image);
        topicTitle = (TextView) rootView.findViewById(R.id.tv_new_discover_topic_name);
        topicContent = (TextView) rootView.findViewById(R.id.tv_new_discover_topic_content);
        topicInfo = (TextView) rootView.findViewById(R.id.tv_new_discover_topic_info);
        topicRecyclerView = (UltimateRecyclerView) rootView.findViewById(R.id.recycler_new_discover_topic);
        rootView.findViewById(R.id.iv_new_discover_topic_back).setOnClickListener(this);

        initRecyclerView(topicRecyclerView);
        topicRecyclerView.a(new LinearLayoutManager(getActivity()));
        adapter = new DiscoverRecyclerViewAdapter(getActivity());
        topicRecyclerView.a(adapter);
        adapter.setLoadMoreView(inflater.inflate(R.layout.view_loading_more, topicRecyclerView.b, false));
        // The casts choose which registration receives this fragment, since it implements both
        // listener interfaces.
        topicRecyclerView.a((SwipeRefreshLayout.OnRefreshListener) this);
        topicRecyclerView.a((UltimateRecyclerView.c_2) this);

        // The header and the first shares page are requested together. Their responses arrive
        // separately through onResponse and are told apart by taskId.
        DiscoverManager.getInstance().requestTopicDetail(this, topicId);
        loadShares();
        return rootView;
    }

    final void loadShares() {
        // Every shares request carries the current page and topicId; the other arguments are
        // fixed.
        DiscoverManager.getInstance().loadDiscover(this, "", page, "", "", topicId, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_new_discover_topic_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onRefresh() {
        // Example: after pages 1 to 3 are loaded, refresh sets page back to 1 and clears
        // loadingMore. The reply then replaces all 30 items instead of appending, and the header
        // is fetched again.
        loadingMore = false;
        page = 1;
        topicRecyclerView.h();
        DiscoverManager.getInstance().requestTopicDetail(this, topicId);
        loadShares();
    }

    @Override
    public void a() {
        loadingMore = true;
        page++;
        loadShares();
    }

    @Override
    public void onResponse(ResponseResult result) {
        super.onResponse(result);
        // Responses can arrive after the fragment has detached; in that case nothing is updated.
        if (getActivity() == null) {
            return;
        }
        // A non-zero code shows the server message and leaves the views and paging fields as they
        // are.
        if (result.code != 0) {
            Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (result.taskId) {
            case DiscoverManager.TASK_TOPIC_DETAIL:
                TopicDetail detail = (TopicDetail) result.data;
                // A title of food is shown as #food#, both in the bar and in the header.
                titleView.setText("#" + detail.title + "#");
                topicTitle.setText("#" + detail.title + "#");
                topicContent.setText(detail.content);
                topicContent.setVisibility(TextUtils.isEmpty(detail.content) ? View.GONE : View.VISIBLE);
                topicInfo.setText(detail.userNick + "  " + detail.addTimeStr + "  " + detail.shareCount + "条内容");
                // The big image is preferred. When it is empty the small image is used, and a
                // default drawable is passed along too.
                ImageLoader.getInstance().displayImage(
                        TextUtils.isEmpty(detail.bigImage) ? detail.smallImage : detail.bigImage,
                        topicImage, R.drawable.inforamtion_image_default);
                break;
            case DiscoverManager.TASK_SHARES:
                DiscoverManager.DiscoverDetailResponse response = (DiscoverManager.DiscoverDetailResponse) result.data;
                // The empty state is set only for an empty first page. The empty list still goes
                // to setItems below.
                if (!loadingMore && response.items.size() <= 0) {
                    setLoadState(LoadState.EMPTY);
                }
                // A page of fewer than 10 items is treated as the last one and calls j(); a page
                // of 10 or more calls h().
                if (response.items.size() < 10) {
                    topicRecyclerView.j();
                } else {
                    topicRecyclerView.h();
                }
                if (loadingMore) {
                    adapter.addItems(response.items);
                } else {
                    adapter.setItems(response.items);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.calrofen.groupon.common.event.EventBus.getInstance().unregister(adapter, "discover_infomation", 1557);
    }
}
