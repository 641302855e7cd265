/*
 * Fragment that loads the topic list page by page and shows it in an UltimateRecyclerView.
 * onCreateView binds the views, wires the adapter and the item, refresh and load-more listeners,
 * then starts the first request through loadTopics. The server's answer returns to onResponse,
 * which replaces or appends to the list depending on loadingMore. It then uses the page size to
 * choose which of two recycler calls to make.
 */
package com.calrofen.groupon.core.discover;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.Analytics;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;
import com.calrofen.groupon.core.discover.feed.TopicList;

public class NewDiscoverMoreTopicFragment extends BaseFragment implements ResponseListener{

    /**
     * Page number sent with the next request, starting at 1; loadTopics reads it at send time.
     */
    int page = 1;
    @Bind(R.id.recycler_new_discover_more_topic)
    UltimateRecyclerView moreTopicRecyclerView;
    /**
     * False means the next answer replaces the list and may show the empty state; true means it is
     * appended.
     */
    boolean loadingMore;

    private NewDiscoverMoreTopicAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackEvent("更多话题列表");
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_discover_more_topic, container, false);
        // Views must be bound before initRecyclerView, which uses moreTopicRecyclerView.
        ButterKnife.bind(this, rootView);

        initRecyclerView();
        loadTopics();

        return rootView;
    }

    final void loadTopics() {
        DiscoverManager discoverManager = DiscoverManager.getInstance();
        int currentPage = page;
        RequestParams params = new RequestParams();
        params.addQueryParameter("_c", "zz");
        params.addQueryParameter("_a", "topicList");
        params.addQueryParameter("cityId", ZzApp.getInstance().getCity().id);
        params.addQueryParameter("page", String.valueOf(currentPage));
        // Both the current city and the logged-in user's info must be available here, as their
        // fields are read directly.
        params.addQueryParameter("uid", UserManager.getInstance().getUserInfo().uid);
        // 5634 is the task id of the topic list request
        NetTask task = new NetTask(5634, ApiConfig.apiPath, params, this, discoverManager);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    private void initRecyclerView() {
        moreTopicRecyclerView.a(new LinearLayoutManager(getActivity()));
        adapter = new NewDiscoverMoreTopicAdapter(getActivity());
        moreTopicRecyclerView.a(adapter);
        adapter.setListener(new MoreTopicItemListener(this));
        moreTopicRecyclerView.a(new MoreTopicRefreshListener(this));

        moreTopicRecyclerView.a(new MoreTopicLoadMoreListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.iv_new_discover_more_topic_back)
    public void back() {
        getActivity().finish();
    }


    @Override
    public final void onResponse(ResponseResult response) {
        if(response.code == 0) {
            switch (response.taskId) {
                // Matches the task id passed to NetTask in loadTopics; answers with other ids or a
                // nonzero code are ignored.
                case 5634:

                    TopicList topicList = (TopicList) response.data;

                    // The empty state is set only on a replacing load with no topics; an empty
                    // appended page adds no rows.
                    if (!(loadingMore || topicList.topics.size() > 0)) {
                        this.setLoadState(BaseFragment.LoadState.EMPTY);
                    }

                    if (loadingMore) {
                        adapter.appendTopics(topicList.topics);
                    } else {
                        adapter.setTopics(topicList.topics);
                    }

                    // A page with fewer than 10 topics, such as 7, leads to j(); 10 or more leads
                    // to h().
                    if(topicList.topics.size() < 10) {
                        moreTopicRecyclerView.j();
                    }else {
                        moreTopicRecyclerView.h();
                    }
                    break;
            }
        }
    }


}
