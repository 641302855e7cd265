/*
 * Shows one user's list of followed users or of followers in a paged recycler view. onCreateView
 * binds the layout, then setupViews reads the arguments, sets the title, sends the first page
 * request and configures the list. Requests go through the dispatcher with task id 5890, and
 * onResponse matches that id to fill the adapter. The isLoadingMore flag decides whether a reply
 * is added after the current items or replaces them. page and isLoadingMore are package-visible
 * state read by requestUserList and onResponse.
 */
package com.calrofen.groupon.core.user.userFansAndAttention;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.animators.l;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;
import com.calrofen.groupon.core.user.UserAttentionManager;

public class FansAndAttentionFragment extends BaseFragment {

    /**
     * These are the values of the type argument, and they are sent unchanged as the request's type
     * parameter.
     */
    public static final int TYPE_ATTENTION = 1;
    public static final int TYPE_FANS = 2;
    @Bind(R.id.top_bar_title)
    TextView mTopBarTitle;
    @Bind(R.id.comment_recycler_view)
    UltimateRecyclerView mCommentRecyclerView;

    /**
     * This argument key is read twice: once for the title and request type, and again for the
     * adapter.
     */
    public static final String TYPE_KEY = "type";
    private String userId;
    /**
     * -1 means no type yet; setupViews overwrites it from the arguments.
     */
    private int type = -1;
    private PersonItemAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * onResponse checks this flag to choose between its two adapter paths and scroll targets.
     */
    boolean isLoadingMore = false;

    /**
     * This page number is sent with every request, starting at the first page.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without a parent, so the container argument plays no part in its
        // layout parameters.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fans_and_attention, null);

        // Binding must come before setupViews, which writes to the bound title view.
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    private void setupViews() {
        userId = getArguments().getString("userId");
        // getInt returns 0 when the key is absent; then no title case matches and the title keeps
        // its layout text.
        type = getArguments().getInt(TYPE_KEY);

        switch (type) {
            case TYPE_ATTENTION:
                mTopBarTitle.setText(formatTitle(R.string.text_attention_title));
                break;
            case TYPE_FANS:
                mTopBarTitle.setText(formatTitle(R.string.text_fans_title));
                break;
        }

        // The first request goes out before the adapter and layout manager are created, and
        // onResponse uses both when a reply is handled.
        if (type != -1) {
            requestUserList();
        }

        initRecyclerView(mCommentRecyclerView);

        layoutManager = new LinearLayoutManager(getActivity());
        mCommentRecyclerView.a(layoutManager);

        int fansType = getArguments().getInt(TYPE_KEY);
        adapter = new PersonItemAdapter(fansType);
        mCommentRecyclerView.a(adapter);

        l itemAnimator = new l();

        itemAnimator.a(200L);
        itemAnimator.b(200L);
        mCommentRecyclerView.a(itemAnimator);

        // Passing false keeps the inflated loading view detached from the parent given here; it is
        // then handed to the adapter.
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.view_loading_more,
                mCommentRecyclerView.b, false);
        adapter.b(topView);

        // Both listeners receive this fragment, which gives them access to page, isLoadingMore and
        // requestUserList.
        mCommentRecyclerView.a(new LoadMoreListener(this));
        mCommentRecyclerView.a(new RefreshListener(this));
    }

    /**
     * 请求关注/粉丝列表
     */
    final void requestUserList() {
        UserAttentionManager manager = UserAttentionManager.getInstance();
        RequestParams params = new RequestParams();
        params.addParameter("_c", "user");
        params.addParameter("_a", "attentionFansList");
        params.addParameter("targetUserId", userId);
        params.addParameter("type", String.valueOf(type));
        // Example: with page 1 and TYPE_FANS, the query carries type=2 and page=1.
        params.addParameter("page", String.valueOf(page));
        // 5890 must match the case in onResponse, or the reply falls through the switch unused.
        NetTask task = new NetTask(5890, ApiConfig.URL_ATTENTION_FANS_LIST, params, this, manager);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    @OnClick(R.id.top_bar_back)
    public void onClick() {
        getActivity().finish();
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);

        // Any nonzero code stops here after showing the server message, and the list is left
        // unchanged.
        if (result.code != 0) {
            Snackbar.make(mCommentRecyclerView, result.message, Snackbar.LENGTH_SHORT).show();
            return;
        }
        switch (result.taskId) {

            case 5890:
                PersonListResponse response = (PersonListResponse) result.data;
                // When loading more, the list scrolls to the position from adapter.c() before the
                // new people go to adapter.b; otherwise it jumps to the top and the list goes to
                // adapter.a.
                if (isLoadingMore) {
                    layoutManager.scrollToPosition(adapter.c());

                    adapter.b(response.personList);
                } else {
                    layoutManager.scrollToPosition(0);
                    adapter.a(response.personList);
                }

                // An empty page triggers one recycler call and a non-empty page the other, whether
                // it is the first page or a later one.
                if (response.personList.size() <= 0) {
                    mCommentRecyclerView.j();
                } else {
                    mCommentRecyclerView.h();
                }
                // Only an empty first load switches the fragment to its empty state; an empty
                // later page does not.
                if (!isLoadingMore && response.personList.size() <= 0) {
                    super.setLoadState(BaseFragment.LoadState.EMPTY);
                }
                break;
        }
    }

    private String formatTitle(int resid) {
        String name;
        // When the viewed user is the logged-in user, the name is 我 (me); otherwise it comes from
        // the name argument and fills the resource string's format slot.
        if (userId.equals(UserManager.getInstance().getUserInfo().userId)) {
            name = "我";
        } else {
            name = getArguments().getString("name");
        }
        return String.format(getActivity().getResources().getString(resid), name);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding runs the view binder's unbind, which nulls the title and recycler fields.
        ButterKnife.unbind(this);
    }
}
