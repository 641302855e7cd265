/*
 * Shows the comments of one share in a paged list and lets the user post comments or replies.
 * setupViews reads the share id and an optional target comment id from the arguments, starts the
 * first fetch and wires the list and the helper listeners. The repository is handed this fragment,
 * and onResponse switches on each result's task id. Paging state lives in currentPage,
 * isLoadingMore and isFrontLoading, which LoadMoreClickListener also sets. The reply target that
 * onCommentClick sets is held in replyUserId, replyNick and replyCommentId, and
 * SendCommentListener and the post-reply branch read it.
 */
package com.calrofen.groupon.core.discover.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.ValueAnimator;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.animators.l;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.FileUtils;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.merchant.theme.CommentRepository;
import com.calrofen.groupon.core.merchant.theme.comment.CommentAdapter;
import com.calrofen.groupon.core.merchant.theme.comment.CommentList;
import com.calrofen.groupon.core.merchant.theme.comment.CommentNormalItem;
import com.calrofen.groupon.core.user.mychat.ChatFaceManager;
import com.calrofen.groupon.ui.BottomToolBar;
import com.calrofen.groupon.ui.CommentDialog;

/**
 * 统一评论fragment
 */
public class NewCommentFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        UltimateRecyclerView.c_2,
        CommentNormalItem.CommentActionListener {

    @Bind(R.id.comment_recycler_view)
    UltimateRecyclerView commentRecyclerView;


    /**
     * Share whose comments are fetched and posted to; read from the arguments in setupViews and
     * also used by LoadMoreClickListener and SendCommentListener.
     */
    String shareId;
    /**
     * Comment to scroll to after the first load; onRefresh sets it to null, so only the initial
     * list scrolls to it.
     */
    private String targetCommentId;
    /**
     * User id of the comment being replied to; "0" when the next post replies to no other user,
     * and set back to "0" after each successful post.
     */
    private String replyUserId = "0";
    String replyCommentId; //用户点击布局获取到的comment_id;
    private String replyNick; //回复昵称

    /**
     * Header row that requests the page before the first one shown; it is inflated on the first
     * normal reply above page 1 and reused after that.
     */
    View frontLoadMoreView;
    //标记
    private boolean isLoadingMore = false;
    /**
     * Set by LoadMoreClickListener and cleared when the earlier page (a 5910 response with code 0) arrives.
     */
    boolean isFrontLoading = false;
    /**
     * Text of the comment being posted, set by SendCommentListener just before the request so the
     * post reply can show it without a refetch.
     */
    String pendingContent;
    /**
     * Page of the newest loaded block: a() raises it, a failed load-more lowers it back, and a
     * normal reply replaces it with the reply's page.
     */
    private int currentPage = 1;
    private CommentAdapter commentAdapter;
    /**
     * Built lazily by animateCommentDialog and kept, so opening and closing run the same animation
     * in opposite directions.
     */
    private ValueAnimator dialogAnimator;

    @Bind(R.id.new_comment_bottom_bar)
    BottomToolBar newCommentBottomBar;

    /**
     * Shown by CommentButtonListener and CommentLoginListener; its send action goes to
     * SendCommentListener.
     */
    @Bind(R.id.comment_dialog_theme)
    CommentDialog commentDialog;

    /**
     * Captured when the animator is first built; AnimationUpdateListener changes it and sets it
     * back on the dialog every frame.
     */
    RelativeLayout.LayoutParams dialogLayoutParams;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //这里的容器视图具体是aty_common_base
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_comment, container, false);
        // Binding must come first because setupViews uses the bound view fields.
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        // Bundle.getString returns null for an absent key, so a missing "commentId" leaves no
        // target and the first list scrolls to the top.
        shareId = getArguments().getString("shareId");
        targetCommentId = getArguments().getString("commentId");
        //第一次加载是全部展示，目标滚动到评论条目
        loadComments(targetCommentId);


        //初始化表情
        ChatFaceManager.getInstance().loadFaces(getActivity());
        //置为不可加载布局状态
        initRecyclerView(commentRecyclerView);
        //配置recyclerview
        commentAdapter = new CommentAdapter(this);
        commentRecyclerView.a(new LinearLayoutManager(getActivity()));
        commentRecyclerView.a(commentAdapter);
        l recyclerItemAnimator = new l();
        recyclerItemAnimator.a(250L);
        recyclerItemAnimator.b(250L);
        commentRecyclerView.a(recyclerItemAnimator);
        commentRecyclerView.a((SwipeRefreshLayout.OnRefreshListener) this);
        commentRecyclerView.a((UltimateRecyclerView.c_2) this);


        // Passing false keeps the view unattached, so the adapter can place it as its load-more
        // row.
        View loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.item_load_more, commentRecyclerView.b, false);
        commentAdapter.setLoadMoreView(loadMoreView);

        commentRecyclerView.a(new LoadMoreScrollListener(this));


        //处理评论事件
        newCommentBottomBar.setOnCommentListener(new CommentButtonListener(this));
        //发送评论数据
        commentDialog.setOnSendListener(new SendCommentListener(this));
        commentDialog.isJustAnimation(true);

    }

    /**
     * Does the same list, adapter and listener wiring as setupViews but reads no arguments and
     * starts no fetch; each call replaces the adapter and listeners with new objects.
     */
    private void setupCommentList() {
        //初始化表情
        ChatFaceManager.getInstance().loadFaces(getActivity());

        //置为不可加载布局状态
        initRecyclerView(commentRecyclerView);

        //配置recyclerview
        commentAdapter = new CommentAdapter(this);
        commentRecyclerView.a(new LinearLayoutManager(getActivity()));
        commentRecyclerView.a(commentAdapter);

        l recyclerItemAnimator = new l();
        recyclerItemAnimator.a(250L);
        recyclerItemAnimator.b(250L);
        commentRecyclerView.a(recyclerItemAnimator);

        commentRecyclerView.a((SwipeRefreshLayout.OnRefreshListener) this);
        commentRecyclerView.a((UltimateRecyclerView.c_2) this);

        View loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.item_load_more, commentRecyclerView.b, false);
        commentAdapter.setLoadMoreView(loadMoreView);

        commentRecyclerView.a(new LoadMoreScrollListener(this));


        //处理评论事件
        newCommentBottomBar.setOnCommentListener(new CommentButtonListener(this));
        //发送评论数据
        commentDialog.setOnSendListener(new SendCommentListener(this));
        commentDialog.isJustAnimation(true);
    }

    /**
     * Asks for the page after currentPage, so 2 becomes 3. isLoadingMore then stays true until
     * onRefresh, so every later non-front list reply is appended, and a failed one steps the page
     * back.
     */
    @Override
    public final void a() {
        isLoadingMore = true;
        currentPage++;
        loadComments(null);
    }

    @Override
    public void onRefresh() {
        // Starts over from page 1 with no target, so the reply takes the normal branch, replaces
        // the whole list and scrolls to the top; isFrontLoading is left unchanged.
        isLoadingMore = false;
        currentPage = 1;
        targetCommentId = null;
        // Clears the end-of-list state that an empty load-more reply may have set.
        commentAdapter.setNoMoreData(false);
        loadComments(null);
    }

    /**
     * Every fetch uses currentPage; only the first load passes a non-null targetId.
     */
    private void loadComments(String targetId) {
        CommentRepository.getInstance().fetchComments(this, shareId, currentPage, targetId);
    }

    /**
     * Only task 5910 (the list fetch) and task 5912 (the post) are handled; any other successful
     * task passes the switch with no effect beyond super.onResponse.
     */
    @Override
    public final void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        // Any non-zero code shows the server message and returns, so the flags stay as they were;
        // a failed load-more steps currentPage back so the same page is asked for again.
        if (result.code != 0) {
            //数据请求异常
            if (result.taskId == 5910 && isLoadingMore && !isFrontLoading) {
                // Example: a() raised the page from 3 to 4, the fetch failed, and the page drops
                // back to 3 so the next a() asks for 4 again.
                currentPage--;
            }
            Snackbar.make(commentRecyclerView, result.message, Snackbar.LENGTH_SHORT).show();
            return;
        }
        switch(result.taskId) {
            case 5910:
                //获取评论数据
                CommentList data = (CommentList) result.data;

                if (data.comments.size() > 0) {
                    //有数据
                    commentRecyclerView.h();
                } else {
                    commentRecyclerView.j();
                }
                // A front load that reaches page 1 has no earlier page, so the header is removed.
                // A load-more reply can come while the earlier page is awaited; only a page before
                // currentPage is the front load.
                boolean frontPage = isFrontLoading && data.page < currentPage;
                // Example: the first reply lands on page 3, so currentPage is 3. A header click
                // asks for 2; because 2 < 3 it counts as a front page, and the header stays. The
                // next click asks for 1, and this line removes the header.
                if (frontPage && data.page == 1) {
                    commentAdapter.removeHeaderView();
                }

                // An empty load-more page means the end of the list, but the end state is shown
                // only when the first row is scrolled out of view.
                if (isLoadingMore && data.comments.size() == 0) {
                    //表明已经到头
                    if (((LinearLayoutManager) commentRecyclerView.b.getLayoutManager()).findFirstVisibleItemPosition() != 0) { //无第一条数据的时候，不显示加载更多
                        commentAdapter.setNoMoreData(true);
                    }

                }

                // A front page goes above the current rows, and the header's text and spinner are
                // switched back after the swap made by LoadMoreClickListener.
                if (frontPage) {
                    //向前加载
                    commentAdapter.prependComments(data.comments);
                    //恢复按钮
                    ((TextView)frontLoadMoreView.findViewById(R.id.front_load_more)).setVisibility(View.VISIBLE);
                    ((ProgressBar)frontLoadMoreView.findViewById(R.id.front_load_pb)).setVisibility(View.GONE);

                } else if (isLoadingMore) {
                    //记载更多的状态
                    commentAdapter.appendComments(data.comments);
                    //在加载更多的状态下面，我们不作任何的逻辑处理
                } else {
                    //正常加载状态，初始化有可能会加载向前更多，数据的变更
                    commentAdapter.setComments(data.comments);
                    // A normal reply above page 1 means earlier pages exist. The header is added,
                    // and currentPage takes the reply's page so a() continues after it: for page
                    // 3, the next a() asks for 4.
                    if (data.page > 1) {
                        //如果包含向前加载
                        if (frontLoadMoreView == null) {
                            frontLoadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_front_load_more_view, commentRecyclerView.b, false);
                        }
                        commentAdapter.setHeaderView(frontLoadMoreView);
                        currentPage = data.page;
                        // The listener keeps this reply's CommentList, and each header click
                        // lowers that object's page by one.
                        frontLoadMoreView.setOnClickListener(new LoadMoreClickListener(this, data));
                    } else {
                        // A normal reply on page 1, such as after a refresh, drops any header left
                        // by an earlier load.
                        commentAdapter.removeHeaderView(); //移除头部视图
                    }
                    //重新定位
                    if (targetCommentId != null) {
                        // The target is searched only in this page's rows, so if it is not there
                        // nothing is scrolled; the loop does not stop at the first match.
                        for (int i=0; i<data.comments.size(); i++) {
                            CommentList.Comment tempComment = data.comments.get(i);
                            if (tempComment.commentId.equals(targetCommentId)) {
                                //滚动到指定地
                                int targetPos = commentAdapter.toAdapterPosition(i);
                                commentRecyclerView.b.getLayoutManager().smoothScrollToPosition(commentRecyclerView.b, new RecyclerView.State(), targetPos);
                            }
                        }
                    } else {
                        //滚动到顶部
                        commentRecyclerView.b.getLayoutManager().scrollToPosition(0);
                    }
                }

                // Clears the flag only when the awaited front page has arrived; a load-more reply
                // that comes in between leaves it set.
                isFrontLoading = isFrontLoading && !frontPage;

                //设置加载状态
               if (!isLoadingMore && data.comments.size() == 0){
                    // The empty state is set only for a normal load with no rows; an empty
                    // load-more page keeps the rows already shown.
                    setLoadState(LoadState.EMPTY);
                }
                break;
            // A successful post is shown by adding a local comment, built from pendingContent and
            // the current reply target, instead of fetching the list again.
            case 5912:
                //创建评论的数据返回

                LoadingDialog.dismiss();
                Toast.makeText(getActivity(), "发送评论成功", Toast.LENGTH_SHORT).show();
                //直接将数据填充到界面
                CommentList.Comment comment = new CommentList.Comment();
                comment.nick = "我";
                comment.avatar = UserManager.getInstance().getUserInfo().avatarUrl;
                comment.userId = UserManager.getInstance().getUserInfo().userId;
                // The text goes through the face converter whose faces setupViews loaded, so it
                // renders the same way as fetched comments.
                comment.content = ChatFaceManager.getInstance().getFaceConverter().convert(pendingContent);
                comment.replyUserId = replyUserId;
                comment.replyNick = replyNick;
                // The time comes from the device clock, not from the server reply.
                comment.time = FileUtils.formatTime(System.currentTimeMillis());

                commentAdapter.addComment(comment);
                // The reply state goes back to its defaults, so the next post is a plain comment
                // unless onCommentClick sets a target again.
                replyUserId = "0";
                pendingContent = null;
                replyNick = null;
                replyCommentId = null;
                //更新首页
                EventBus.getInstance().post(new EventMessage("discover_infomation", 1557, shareId));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the three bound view fields to null, so they must not be used after this
        // point.
        ButterKnife.unbind(this);
    }

    /**
     * Also reached through CommentBackClickListener; finishing the host activity also removes this
     * fragment.
     */
    @OnClick(R.id.comemt_back)
    public void onClick() {
        //退出操作
        getActivity().finish();
    }

    /**
     * Makes the tapped comment the reply target. Tapping your own comment keeps replyCommentId but
     * resets replyUserId and replyNick, and it neither opens the dialog nor adds the reply prefix.
     */
    @Override
    public final void onCommentClick(Object data) {
        //点击具体item的回复操作
        //数据切换,重新初始化

        CommentList.Comment closeData = (CommentList.Comment) data;
        replyUserId = closeData.userId;
        replyNick = closeData.nick;
        replyCommentId = closeData.commentId;

        //现在是自己回复
        if (UserManager.getInstance().getUserInfo().userId.equals(replyUserId)) {
            replyUserId = "0";
            replyNick = null;
        } else {
            //弹出
            newCommentBottomBar.perfromShowClick();
            commentDialog.setEditText("回复：" + closeData.nick);
        }
    }

    /**
     * 动态显示评论对话框
     */
    private void animateCommentDialog(boolean isOpen) {
        // The value runs from 0 to 47dp, and AnimationUpdateListener sets the bottom margin to its
        // negative, so the dialog moves between its resting place and 47dp lower.
        int normalHeight = DensityUtils.dipToPx(getActivity(), 47.0F);
        if (dialogAnimator == null) {
            dialogLayoutParams = (RelativeLayout.LayoutParams) commentDialog.getLayoutParams();
            dialogAnimator = ValueAnimator.ofInt(new int[]{0, normalHeight});
            dialogAnimator.setDuration(300L);
            dialogAnimator.addUpdateListener(new AnimationUpdateListener(this));
        }

        if (isOpen) {
            // Opening plays the animation backward, bringing the margin toward 0; closing plays it
            // forward, toward minus 47dp.
            dialogAnimator.reverse();
        } else {
            dialogAnimator.start();
        }
    }

    /**
     * 更新前部加载更多视图
     */
    private void updateFrontLoadMore(CommentList data) {
        // Does the same header step as the normal branch of onResponse: for a page above 1 it
        // shows the header, takes that page as currentPage and points header clicks at data.
        if (data.page > 1) {
            //如果包含向前加载
            if (frontLoadMoreView == null) {
                frontLoadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_front_load_more_view, commentRecyclerView.b, false);
            }
            commentAdapter.setHeaderView(frontLoadMoreView);
            currentPage = data.page;
            frontLoadMoreView.setOnClickListener(new LoadMoreClickListener(this, data));
        } else {
            //隐藏该按钮
            commentAdapter.removeHeaderView(); //移除头部视图
        }
    }


}
