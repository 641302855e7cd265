/*
 * Shows a paged, pull-to-refresh list of timeline entries: either the feed for the logged-in
 * user's own id, or one user's shares when album_user_id arguments are given. onCreateView binds
 * the views, builds the list and adapter, starts the first load and registers for four event
 * types, which onDestroy unregisters. Requests go out through requesters and come back in
 * onResponse, which replaces or appends entries depending on loadingMore. onUpdate patches the
 * entry at currentPosition after comment and like events. page, loadingMore and noMoreData
 * together drive paging, and onRefresh resets them.
 */
package com.calrofen.groupon.core.timeline;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.timeline.TimelineComment;
import com.calrofen.groupon.common.bean.timeline.TimelineListResponse;
import com.calrofen.groupon.common.bean.timeline.TimelineMsgResponse;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.util.NetworkUtils;
import com.calrofen.groupon.common.util.ListUtils;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.core.user.UserSharesRequester;
import com.calrofen.groupon.ui.CustomLoadingView;

/**
 * 动态
 *
 */
public class TimelineListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, UltimateRecyclerView.OnLoadMoreListener, EventListener {
    @Bind(R.id.id_timeline_listview) UltimateRecyclerView mTimelineListView;
    @Bind(R.id.id_timeline_title) TextView mTimelineTitle;
    @Bind(R.id.id_timeline_comment_reply_bg) FrameLayout mCommentReplyContainer;
    @Bind(R.id.id_timeline_comment_reply_input) EditText mCommentInput;
    @Bind(R.id.id_timeline_msg) TextView mTimelineMsg;
    @Bind(R.id.id_timeline_back) View mBackView;
    TimelineListAdapter adapter;
    /**
     * onUpdate applies every comment or like event to the entry at this index, so it must point at
     * the entry the user acted on.
     */
    int currentPosition;
    private LinearLayoutManager layoutManager;
    /**
     * The page number starts at 1. Load-more increments it before requesting, and refresh resets
     * it to 1.
     */
    int page = 1;
    /**
     * loadingMore tells onResponse to append rather than replace. noMoreData is set when a page
     * comes back empty and stops further load-more requests until a refresh.
     */
    boolean loadingMore = false, noMoreData = false;
    private ZzApp app;
    /**
     * Empty strings select the own feed. TextUtils.isEmpty is used on both values, so a bundle
     * missing either key, which yields null, is treated like an empty string.
     */
    private String userId = "", userName = "";
    private boolean fromAlbum = false;

    @OnClick(R.id.id_id_timeline_gotop)
    void onGoTopClick() {
        // Skips the action when the views are unbound or the adapter has no rows.
        if (mTimelineListView != null && adapter.b() != 0) {
            mTimelineListView.d(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("album_user_id");
            userName = bundle.getString("album_user_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeline, container, false);
        ButterKnife.bind(this, view);
        DensityUtils.init(getActivity());

        if (!TextUtils.isEmpty(userName))
            mTimelineTitle.setText(userName + "的动态");

        // fromAlbum must be set here, before initRecyclerView, because the adapter is constructed
        // with it as its edit mode.
        if (TextUtils.isEmpty(userId)) {
            mBackView.setVisibility(View.GONE);
        } else {
            fromAlbum = true;
            mBackView.setVisibility(View.VISIBLE);
            mBackView.setOnClickListener(new BackClickListener(this));
        }
        // initRecyclerView also sets app, which loadTimeline reads, so this order is required.
        initRecyclerView();
        loadTimeline();
        EventBus.getInstance().register(this, "index_eventsource", 260);
        EventBus.getInstance().register(this, "timeline_eventsource", 1281);
        EventBus.getInstance().register(this, "timeline_eventsource", 1282);
        EventBus.getInstance().register(this, "timeline_eventsource", 1283);
        return view;
    }

    @Override
    public void onResume() {
        if (UserSession.getInstance(getActivity()).isLogin()) { // 已登录
            if (TextUtils.isEmpty(userId)) { // 查看跟自己相关的动态
                loadMessages();
            }
        } else {
            mTimelineMsg.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this, "index_eventsource", 260);
        EventBus.getInstance().unregister(this, "timeline_eventsource", 1281);
        EventBus.getInstance().unregister(this, "timeline_eventsource", 1282);
        EventBus.getInstance().unregister(this, "timeline_eventsource", 1283);
        ButterKnife.unbind(this);
    }

    final void loadTimeline() {
        if (NetworkUtils.isNetworkAvailable(getActivity(), false)) {
            if (TextUtils.isEmpty(userId)) { // 跟自己有关的动态
                // Without a non-empty own user id, nothing is requested and no load state is set.
                // Otherwise the request is posted on handler 200 ms later through
                // DelayedLoadRunnable, which receives only the id.
                if (app.getUserInfo().userId != null && !"".equals(app.getUserInfo().userId)) {
                    final String ownId = app.getUserInfo().userId;
                    handler.postDelayed(new DelayedLoadRunnable(this, ownId), 200);
                }
            } else {
                UserSharesRequester.getInstance().requestUserShares(this, page, userId);
            }
        } else {
            // With no network, no request is made and the screen is set to LOAD_NO_NETWORK.
            setLoadState(LoadState.LOAD_NO_NETWORK);
        }
    }

    private void loadMessages() {
        if (NetworkUtils.isNetworkAvailable(getActivity(), false)) {
            TimelineRequester.getInstance().requestShareMessageTip(this);
        }
    }

    @Override
    public void onUpdate(EventMessage event) {
        switch (event.type) {
            case 260:
                loadTimeline();
                break;
            case 1281:
                // Cases 1281 to 1283 all act on the entry at currentPosition and then redraw the
                // whole list.
                TimelineComment comment = (TimelineComment) event.data;
                adapter.timelines.get(currentPosition).comments.add(comment);
                adapter.timelines.get(currentPosition).commentCount++;
                adapter.notifyDataSetChanged();
                break;
            case 1282:
                // Unboxing into an int makes the remove below use the index overload of
                // List.remove rather than remove(Object).
                int commentPosition = (Integer) event.data;
                adapter.timelines.get(currentPosition).comments.remove(commentPosition);
                adapter.timelines.get(currentPosition).commentCount--;
                adapter.notifyDataSetChanged();
                break;
            case 1283: // 点赞
                adapter.timelines.get(currentPosition).likeState = 1; // 1已赞
                adapter.timelines.get(currentPosition).likeCount = (Integer) event.data; // 点赞数量
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(ResponseResult event) {
        super.onResponse(event);
        switch (event.taskId) {
            case 1025:
            case 1299:
                TimelineListResponse response = (TimelineListResponse) event.data;
                // Tasks 1025 and 1299 share this path. A first load or refresh (loadingMore false)
                // clears the list before adding, so results replace the old ones and the list
                // returns to the top; a load-more appends. For example, page 2 with 10 items adds
                // them after page 1's, and page 3 with 0 items sets noMoreData.
                if (response != null && response.code == 0) {
                    if (!loadingMore)
                        adapter.timelines.clear();
                    if (response.items.size() > 0) {
                        adapter.timelines.addAll(response.items);
                        adapter.notifyDataSetChanged();
                        if (!loadingMore) {
                            mTimelineListView.b(false);
                            layoutManager.scrollToPosition(0);
                        }
                        noMoreData = false;
                    } else {
                        adapter.notifyDataSetChanged();
                        // An empty page shows LOAD_NO_RESULT only when nothing is listed at all,
                        // so an empty later page keeps earlier entries visible.
                        if (adapter.timelines.size() == 0)
                            setLoadState(LoadState.LOAD_NO_RESULT);
                        mTimelineListView.j();
                        noMoreData = true;
                    }
                } else {
                    // A null response or a nonzero code keeps the current entries and shows the
                    // no-result state only if the list is empty.
                    if (adapter.timelines.size() == 0)
                        setLoadState(LoadState.LOAD_NO_RESULT);
                }
                // Reset in every outcome, so the next response is treated as a fresh load unless
                // a(...) sets loadingMore again first.
                loadingMore = false;
                if (mTimelineListView.d.isRefreshing()) {
                    mTimelineListView.b(false);
                }
                break;
            case 1026: // 相册消息
                TimelineMsgResponse messageResponse = (TimelineMsgResponse) event.data;
                if (messageResponse != null && messageResponse.code == 0) {
                    // A count of zero leaves the message bar as it was; only a failed response
                    // hides it.
                    if (messageResponse.messageCount > 0) {
                        mTimelineMsg.setVisibility(View.VISIBLE);
                        mTimelineMsg.setText(messageResponse.messageCount + "条相册消息");
                        mTimelineMsg.setOnClickListener(new TimelineMsgClickListener(this));
                    }
                } else {
                    mTimelineMsg.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void initRecyclerView() {
        // app must be set before loadTimeline runs, which is why it is assigned at the top of the
        // setup.
        app = (com.calrofen.groupon.base.ZzApp) getActivity().getApplication();
        initRecyclerView(mTimelineListView);
        ((CustomLoadingView) mTimelineListView.d())
                .setLoadingAnimRefreshListener(new LoadingRefreshListener(this));
        mTimelineListView.a(false);
        // fromAlbum becomes the adapter's editMode, which hides row edit controls and avatar
        // clicks when another user's album is shown.
        adapter = new TimelineListAdapter(getActivity(), mCommentInput, fromAlbum);
        layoutManager = new LinearLayoutManager(getActivity());
        mTimelineListView.a(layoutManager);
        mTimelineListView.a(adapter);
        adapter.setItemActionListener(new ItemActionHandler(this));
        mTimelineListView.h();
        adapter.d(getActivity().getLayoutInflater().inflate(
                        R.layout.view_loading_more, mTimelineListView.b, false)
        );
        mTimelineListView.a((SwipeRefreshLayout.OnRefreshListener) this);
        mTimelineListView.a((UltimateRecyclerView.OnLoadMoreListener) this);
    }

    @Override
    public void a(int firstVisible, int lastVisible) {
        // Each call sets loadingMore and advances page, for example from 1 to 2. Once an empty
        // page has set noMoreData, this does nothing until onRefresh.
        if (!noMoreData) {
            loadingMore = true;
            page++;
            loadTimeline();
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging to page 1 with appending off, so the response replaces the whole list.
        mTimelineListView.k();
        loadingMore = false;
        noMoreData = false;
        page = 1;
        loadTimeline();
        ListUtils.handleRefresh(mTimelineListView.d, getActivity());
    }
}
