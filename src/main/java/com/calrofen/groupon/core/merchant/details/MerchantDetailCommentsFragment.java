/*
 * Shows a merchant's comments as a paged list. onCreate reads the merchant id from the host
 * activity's intent. onCreateView binds the views, gives the list a layout manager, an adapter and
 * a loading-more footer, resets paging and sends the first request. requestComments sends a GET
 * with the merchant id and the next page number, and onResponse handles the reply: with
 * loadingMore set it appends the page, otherwise it replaces the adapter's list. page and
 * loadingMore are shared by these two methods and by the list listeners, which are given this
 * fragment.
 */
package com.calrofen.groupon.core.merchant.details;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.core.merchant.theme.comment.CommentList;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;
import com.calrofen.groupon.core.merchant.MerchantDetailsCommAdapter;
import com.calrofen.groupon.ui.CustomTitleBar;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 评论列表页
 */
public class MerchantDetailCommentsFragment extends BaseFragment {
    /**
     * Merchant id read in onCreate from the hosting activity's key_merchant_item extra and sent as the
     * merchantId request parameter.
     */
    private String merchantId;//商家id

    @Bind(R.id.id_mer_comms_titlebar)
    CustomTitleBar titleBar;
    @Bind(R.id.id_mer_comms_list)
    UltimateRecyclerView mMerItemComms;


    private LinearLayoutManager layoutManager;

    private MerchantDetailsCommAdapter adapter;


    /**
     * 返回顶部
     */
    @OnClick(R.id.id_mer_comms_gotop)
    void onGoTop() {
        // Only scrolls when comments are loaded; with an empty list there is no row 0 to go to.
        if (!adapter.commentList.isEmpty()) {
            layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merchantId = getActivity().getIntent().getStringExtra(MerchantDetailsActivity.KEY_MERCHANT_ITEM);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_comments, container, false);
        // Binding must come before any use of titleBar or mMerItemComms, which are null until
        // then.
        ButterKnife.bind(this, view);

        adapter = new MerchantDetailsCommAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        mMerItemComms.a(layoutManager);
        mMerItemComms.a(adapter);
        // The loading-more layout is inflated with attachToRoot false and handed to the adapter,
        // not added to the list's view tree.
        adapter.b(getActivity().getLayoutInflater().inflate(R.layout.view_loading_more, mMerItemComms.b, false));
        mMerItemComms.h();
        mMerItemComms.a(new CommentsLoadMoreListener(this));
        mMerItemComms.a(new CommentsRefreshListener(this));
        titleBar.setLeftBtnOnclickListener(new CommentsBackClickListener(this));


        // Resets paging so that the first request asks for page 1 and its response replaces the
        // list rather than appending to it.
        loadingMore = false;
        page = 1;
        requestComments();
        return view;
    }

    private void setupViews() {
        adapter = new MerchantDetailsCommAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        mMerItemComms.a(layoutManager);
        mMerItemComms.a(adapter);
        adapter.b(getActivity().getLayoutInflater().inflate(R.layout.view_loading_more, mMerItemComms.b, false));
        mMerItemComms.h();
        mMerItemComms.a(new CommentsLoadMoreListener(this));
        mMerItemComms.a(new CommentsRefreshListener(this));
        titleBar.setLeftBtnOnclickListener(new CommentsBackClickListener(this));


        loadingMore = false;
        page = 1;
        requestComments();
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        switch (result.taskId) {
            case 259: {
                CommentList comments = (CommentList) result.data;
                // A null result or a nonzero code is dropped silently and the current list is left
                // as it is; the failed page is asked for again next time.
                if (comments == null || comments.code != 0) {
                    // For example, sending page 3 leaves the field at 4, and a failure brings it
                    // back to 3. The guard keeps page from going below 1.
                    if (page > 1) {
                        page--;
                    }
                    return;
                }
                if (loadingMore) {
                    // While loading more, an empty page is taken as the end: a toast says that all
                    // comments are loaded, and loading is hidden.
                    if (comments.comments.size() == 0) {
                        CustomToast.makeText(getActivity(), "评论已加载完成", Toast.LENGTH_SHORT).show();
                        mMerItemComms.j();
                        hideLoading();
                    } else {
                        adapter.addComments(comments.comments);
                    }
                } else if (comments.comments.size() == 0) {
                    mMerItemComms.j();
                    hideLoading();
                } else {
                    // Clearing first makes a refresh replace the list instead of adding the same
                    // comments twice.
                    adapter.commentList.clear();
                    adapter.addComments(comments.comments);
                }
            }
            break;
        }
    }


    int page = 1;
    /**
     * Chooses append (true) or replace (false) for each successful page in onResponse.
     */
    boolean loadingMore = false;
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 加载数据
     */
    final void requestComments() {
        CommentListParser parser = CommentListParser.getInstance();
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "merchantShare");
        params.c("merchantId", merchantId);
        // Post-increment sends the current page and then advances it. For example, page 1 is sent
        // and page becomes 2. onResponse steps it back if the request fails.
        params.c("page", String.valueOf(page++));
        // Task id 259 routes the reply to the matching case in this fragment's onResponse, and the
        // fragment itself is the listener.
        NetTask task = new NetTask(259, ApiConfig.apiPath, params, this, parser);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);

    }

}
