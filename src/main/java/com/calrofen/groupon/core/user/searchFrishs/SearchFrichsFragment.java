/*
 * Friend-search screen with a top bar, an expandable search field and a paged list of matching
 * users. initViews sets up the list and attaches listener objects, each given the fragment, to the
 * app bar, the text field, its container and the list. Fields such as keyword, page, noMoreData
 * and expanded, along with requestSearchUsers and animateSearchBar, are package-visible, so those
 * listeners can reach them. requestSearchUsers sends a GET search for the current keyword and
 * page. onResponse hands the users to the adapter and shows an empty state when a search without
 * noMoreData set finds nobody.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.ValueAnimator;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.core.user.UserAttentionManager;
import com.calrofen.groupon.core.user.userFansAndAttention.PersonItemAdapter;
import com.calrofen.groupon.ui.CustomLoadingView;

/**
 * 搜索好友界面
 */
public class SearchFrichsFragment extends BaseFragment {

    @Bind(R.id.top_bar_title)
    TextView topBarTitle;
    @Bind(R.id.frishs_search_edit_text)
    EditText mFrishsSearchEditText;
    @Bind(R.id.frishs_search_layout)
    RelativeLayout mFrishsSearchLayout;
    @Bind(R.id.comment_recycler_view)
    UltimateRecyclerView mCommentRecyclerView;
    @Bind(R.id.abc)
    AppBarLayout mAbcl;
    @Bind(R.id.search_delect_but)
    ImageView mSearchDelectBut;


    /**
     * Start and end widths of the search field animation; endWidth is filled in on the first
     * animateSearchBar call as the screen width minus 64 dp.
     */
    int startWidth;
    int endWidth;
    RelativeLayout.LayoutParams editTextParams;
    /**
     * Created once by animateSearchBar and reused, so the widths it animates between are fixed by
     * that first call.
     */
    ValueAnimator animator;
    boolean inputEnabled = false;
    boolean expanded = false;
    boolean noMoreData = false;


    View.OnFocusChangeListener focusListener;

    /**
     * 1-based page of search results sent as the page parameter.
     */
    int page = 1;



    /**
     * Search text sent as the keyword parameter of each request.
     */
    String keyword;



    private PersonItemAdapter adapter;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores container, so the layout_ attributes on the
        // layout's root are not applied.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search_frish, null);
        ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    private void initViews() {
        topBarTitle.setText(getActivity().getResources().getString(R.string.text_search_frishs_title));
        adapter = new PersonItemAdapter(-1);
        mCommentRecyclerView.a(adapter);
        mCommentRecyclerView.a(new LinearLayoutManager(getActivity()));
        adapter.b(LayoutInflater.from(getActivity()).inflate(R.layout.view_loading_more, mCommentRecyclerView.b, false));
        com.marshalchen.ultimaterecyclerview.animators.l itemAnimator = new com.marshalchen.ultimaterecyclerview.animators.l();
        itemAnimator.a(200L);
        itemAnimator.b(200L);
        mCommentRecyclerView.a(itemAnimator);
        // The clear button starts fully transparent.
        com.nineoldandroids.view.ViewHelper.setAlpha(mSearchDelectBut, 0.0f);
         // The input method manager is handed to the list's keyboard listener.
         final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mAbcl.addOnOffsetChangedListener(new SearchAppBarOffsetListener(this));
        focusListener = new SearchFocusChangeListener(this);
        mFrishsSearchEditText.setOnFocusChangeListener(focusListener);
        mFrishsSearchLayout.setOnClickListener(new SearchLayoutClickListener(this));
        mFrishsSearchEditText.setOnKeyListener(new SearchKeyListener(this));
        mFrishsSearchEditText.addTextChangedListener(new SearchTextWatcher(this));
        mCommentRecyclerView.a(new SearchKeyboardListener(this,imm));
        // Posting runs the runnable later on the UI thread, after the field has been attached,
        // instead of during initViews.
        mFrishsSearchEditText.post(new SearchEditTextRunnable(this));
        mCommentRecyclerView.a(new SearchRefreshListener(this));
        mCommentRecyclerView.a(new SearchLoadMoreListener(this));
    }



    /***
     * 做搜索好友的请求
     */

    void requestSearchUsers() {
        UserAttentionManager attentionManager = UserAttentionManager.getInstance();
        com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
        params.c("_c", "user");
        params.c("_a", "searchUser");
        params.c("keyword", keyword);
        params.c("page", String.valueOf(page));
        // Task id 5889 must match the case in onResponse.
        NetTask task = new NetTask(5889, ApiConfig.API_URL, params, this, attentionManager);
        task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(task);
        // The loading runnable is queued on the list's view only while noMoreData is false.
        if (!noMoreData) {
            mCommentRecyclerView.d.post(new SearchLoadingRunnable(this));
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    @OnClick({R.id.top_bar_back, R.id.search_delect_but})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_back:
                // Focus is cleared before finishing, so the focus listener sees the field lose
                // focus while the activity is still alive.
                mFrishsSearchEditText.clearFocus();
                getActivity().finish();
                break;
            case R.id.search_delect_but:
                mFrishsSearchEditText.setText("");
                break;
        }
    }


    /**
     * Expands or collapses the search field's width. cancel stops any run in progress first so a
     * forward and a reverse run never overlap; expand then plays forward and collapse plays in
     * reverse. expanded records the direction last requested, not whether the animation has
     * finished.
     */
    void animateSearchBar(boolean expand) {
        if (animator == null) {//init animation
            editTextParams = (RelativeLayout.LayoutParams) mFrishsSearchEditText.getLayoutParams();
            endWidth = DensityUtils.screenWidth-DensityUtils.dip2px(getActivity(),64.0f);

            // For example, on a 720 px screen where 64 dp is 128 px, the field animates between
            // startWidth and 592 px.
            animator = ValueAnimator.ofInt(new int[]{startWidth, endWidth});
            animator.setDuration(200L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new SearchBarAnimatorListener(this));
        }
        animator.cancel();
        if (expand) {
            animator.start();
            expanded = true;
        } else {
            animator.reverse();
            expanded = false;
        }
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult response) {
        super.onResponse(response);
        // After super.onResponse, any non-zero code shows the message in a Snackbar and stops,
        // whatever the task id.
        if (response.code != 0) {
            Snackbar.make(mFrishsSearchEditText, response.message, Snackbar.LENGTH_SHORT).show();
            return;
        }

        switch (response.taskId) {
            case 5889:
                com.calrofen.groupon.core.user.userFansAndAttention.PersonListResponse mPersonData = (com.calrofen.groupon.core.user.userFansAndAttention.PersonListResponse) response.data;
                // noMoreData chooses the adapter call: adapter.b when it is set, adapter.a
                // otherwise.
                if (noMoreData) {
                    adapter.b(mPersonData.personList);
                } else {
                    adapter.a(mPersonData.personList);
                }

                if (mPersonData.personList.size() <= 0) {
                    mCommentRecyclerView.j();
                } else {
                    mCommentRecyclerView.h();
                }

                // 没有搜索结果，显示空状态
                if (!noMoreData && mPersonData.personList.size() <= 0) {
                    // The loading view is created through initRecyclerView only when the list has
                    // none, then kept in loadingView so later empty results reuse it.
                    if (mCommentRecyclerView.c() == null) {
                        initRecyclerView(mCommentRecyclerView);
                        loadingView = (CustomLoadingView) mCommentRecyclerView.c();
                    }
                    loadingView.showLoadingNoResult();
                }
                break;


            default:
                break;
        }
    }
}
