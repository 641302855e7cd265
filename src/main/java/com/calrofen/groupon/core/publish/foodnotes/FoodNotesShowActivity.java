/*
 * Shows one published food note with its comments: cover and author sit in the app bar, the note's
 * items and recommendations fill a list header, and comments page into the list below. onCreate
 * binds views and builds the list, header and bottom bar in initViews, then fetches the note
 * through DiscoverManager and comment page 1 through requestDetail. Results come back through
 * onResponse, which branches on task id to fill the header, replace or append comments, add a
 * just-sent comment locally, or update collect and like state. Reply target, page number and the
 * load-more flag are shared fields that the comment callbacks and onResponse set and reset.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.calrofen.groupon.base.AppContext;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.base.ThemeResources;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.share.ShareManager;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.util.FileUtils;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.discover.DiscoverManager;
import com.calrofen.groupon.core.discover.ItemVideo.VideoPlayView;
import com.calrofen.groupon.core.merchant.theme.comment.CommentAdapter;
import com.calrofen.groupon.core.merchant.theme.comment.CommentList;
import com.calrofen.groupon.core.merchant.theme.comment.CommentNormalItem;
import com.calrofen.groupon.core.publish.util.PublishSource;
import com.calrofen.groupon.core.user.mychat.ChatFaceManager;
import com.calrofen.groupon.ui.BottomToolBar;
import com.calrofen.groupon.ui.CommentDialog;
import com.calrofen.groupon.ui.ShareDialog;

import java.util.ArrayList;

public class FoodNotesShowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, UltimateRecyclerView.c_2, ResponseListener, CommentNormalItem.CommentActionListener {

    @Bind(R.id.iv_show_food_notes_cover_image)
    ImageView coverImageView;
    @Bind(R.id.recycler_show_food_notes)
    UltimateRecyclerView foodNotesRecyclerView;
    @Bind(R.id.show_food_notes)
    BottomToolBar showFoodNotesBottom;
    @Bind(R.id.iv_food_notes_user_img)
    ImageView userImage;
    @Bind(R.id.tv_food_notes_user_name)
    TextView userName;
    @Bind(R.id.tv_food_notes_big_title)
    TextView bigTitle;
    @Bind(R.id.tv_food_notes_small_title)
    TextView smallTitle;
    @Bind(R.id.app_bar_food_notes)
    AppBarLayout appBarLayout;
    @Bind(R.id.iv_show_food_notes_back)
    ImageView backImage;
    @Bind(R.id.iv_share_show_food_notes)
    ImageView showFood;
    @Bind(R.id.comment_dialog_food_notes)
    CommentDialog commentDialog;

    /**
     * shareId comes from the launch intent and keys the comment requests, the bottom bar target
     * and the share link; when it is null, requestDetail sends nothing.
     */
    String shareId;
    private String title;
    /**
     * Recommendation clicks start this activity with only a shareId extra, so shareUrl is null for
     * notes opened that way.
     */
    private String shareUrl;
    private String userNickname;
    CommentAdapter commentAdapter;
    FoodNotesShowHeader header;
    /**
     * "0" marks a top-level comment; onCommentClick sets another user's id, and a successful send
     * or a click on one's own comment puts it back to "0".
     */
    String replyToId = "0";
    private String replyToName;
    /**
     * Decides whether a 6404 page is appended or replaces the list; a() sets it and only onRefresh
     * clears it, so it stays true for every page after the first load-more.
     */
    boolean isLoadingMore = false;
    /**
     * Starts at 1, moves to 2, 3 and so on with each a() call, and returns to 1 on onRefresh.
     */
    int currentPage = 1;//查询第几页
    String replyUserId;
    String replyContent;

    @OnClick(R.id.iv_show_food_notes_back)
    public void back() {
        finish();
    }

    /**
     * title and userNickname are filled only by the 5652 detail response, so sharing waits for
     * it.
     */
    @OnClick(R.id.iv_share_show_food_notes)
    public void share() {
        if (title == null) return;
        // The content goes to ShareManager before the ShareDialog opens: userNickname followed by
        // "的分享", the title, shareUrl, and ApiConfig.shareUrl followed by shareId.
        ShareManager.getInstance(this);
        ShareManager.shareToPlatformsCleanText(this, userNickname + "的分享", title, shareUrl, ApiConfig.shareUrl + shareId);
        new ShareDialog(this).show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_food_notes);
        ButterKnife.bind(this);
        // Extras are read before initViews, which hands shareId to the bottom bar.
        shareId = getIntent().getStringExtra("shareId");
        shareUrl = getIntent().getStringExtra("shareUrl");
        initViews();
        // Requests start only after initViews, because their results write into header and
        // commentAdapter, which initViews creates.
        DiscoverManager.getInstance().loadDetail(this, shareId);
        requestDetail();
        foodNotesRecyclerView.d.post(new PostLayoutRunnable(this));
    }

    private void reloadDetail() {
        DiscoverManager.getInstance().loadDetail(this, shareId);
        requestDetail();
        foodNotesRecyclerView.d.post(new PostLayoutRunnable(this));
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        //初始化表情管理器
        ChatFaceManager.getInstance().loadFaces(this);
        // The bottom bar gets type 4, shareId as its target and this activity as its request
        // listener.
        showFoodNotesBottom.setType(4);
        showFoodNotesBottom.setTargetId(shareId);
        showFoodNotesBottom.setRequestListener(this);
        showFoodNotesBottom.setOnCommentListener(new OpenCommentDialogListener(this));
        commentAdapter = new CommentAdapter(this);
        foodNotesRecyclerView.a(new LinearLayoutManager(this));
        foodNotesRecyclerView.a(commentAdapter);
        //头部布局
        View view = LayoutInflater.from(this).inflate(R.layout.header_food_notes_show, foodNotesRecyclerView.b, false);
        foodNotesRecyclerView.a(view);
        commentAdapter.setHeaderView(view); // the list's own adapter shows it (the list only heads an UltimateViewAdapter)
        // header binds its fields to this same view, so later detail responses can fill the note's
        // rows and recommendations into the list header.
        header = new FoodNotesShowHeader(view);

        foodNotesRecyclerView.a((SwipeRefreshLayout.OnRefreshListener) this);
        foodNotesRecyclerView.a((UltimateRecyclerView.c_2) this);
        commentAdapter.b(LayoutInflater.from(this).inflate(R.layout.item_load_more, foodNotesRecyclerView.b, false));
        com.marshalchen.ultimaterecyclerview.animators.l itemAnimator = new com.marshalchen.ultimaterecyclerview.animators.l();
        itemAnimator.a(200L);
        itemAnimator.b(200L);
        foodNotesRecyclerView.a(itemAnimator);

        showFoodNotesBottom.setOnCommentListener(new CommentClickListener(this));
        showFoodNotesBottom.setScrollToCommentListener(new ScrollToCommentListener(this));
        commentDialog.setOnSendListener(new SendCommentListener(this));
        foodNotesRecyclerView.a(new RecyclerScrollListener(this));
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }


    /**
     * A non-zero code shows the server message as a toast and changes nothing else, for any task.
     * On success the 5652 detail block runs first, then the switch handles comments, sending,
     * collecting and liking; any other task id is ignored.
     */
    @Override
    public final void onResponse(ResponseListener.ResponseResult response) {
        super.onResponse(response);
        if (response.code != 0) {
            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
        } else {
            if (response.taskId == 5652) {//发现详情
                DiscoverManager.DiscoverDetailResponse detailResponse = (DiscoverManager.DiscoverDetailResponse) response.data;
                // Only the first entry of details is used, so a 5652 response must hold at least
                // one.
                DiscoverManager.DiscoverDetail discoverDetail = detailResponse.details.get(0);
                //封面大图
                ImageLoader.getInstance().display(discoverDetail.coverUrl, coverImageView, R.drawable.icon_default_bg_c);
                //头像
                ImageLoader.getInstance().display(discoverDetail.avatarUrl, userImage, R.drawable.ic_default_head_icon, DensityUtils.dpToPx(this, 29.0F));
                title = discoverDetail.title;
                userNickname = discoverDetail.nickname;
                userName.setText(discoverDetail.nickname);
                //昵称后小图标
                Drawable drawable = getResources().getDrawable(ThemeResources.levelIcons[Integer.parseInt(discoverDetail.level) - 1]);
                assert drawable != null;
                // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
                // own minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                userName.setCompoundDrawables(null, null, drawable, null);
                bigTitle.setText(discoverDetail.title);
                smallTitle.setText(discoverDetail.title);

                showFoodNotesBottom.setCollectCount(discoverDetail.collectCount, discoverDetail.collectTotal);
                showFoodNotesBottom.setLoveCount(discoverDetail.loveCount, discoverDetail.loveTotal);
                showFoodNotesBottom.setCommentCount(discoverDetail.commentCount);

                // With no items the whole method returns here, before the rows are rebuilt and
                // before bindRecommend, so the header keeps what it showed before.
                if (discoverDetail.items.size() == 0) {
                    setLoadState(LoadState.EMPTY);
                    return;
                }
                //动态添加美食笔记的视图
                header.foodNotesItemLayout.removeAllViews();
                for (int i = 0; i < discoverDetail.items.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_view_food_notes, foodNotesRecyclerView.b, false);
                    header.foodNotesItemLayout.addView(view);
                    FoodNotesItemHolder holder = new FoodNotesItemHolder(view);
                    FoodNote note = discoverDetail.items.get(i);
                    // A single item shows both start and end markers; in a longer list the first
                    // shows only start, the last only end, and middle rows keep the markers as
                    // inflated. For three items: index 0 start, index 1 untouched, index 2 end.
                    boolean isLast = i == discoverDetail.items.size() - 1;
                    if (i == 0 && isLast) {
                        holder.start.setVisibility(View.VISIBLE);
                        holder.end.setVisibility(View.VISIBLE);
                    } else {
                        if (i == 0) {
                            holder.start.setVisibility(View.VISIBLE);
                            holder.end.setVisibility(View.GONE);
                        }
                        if (isLast) {
                            holder.end.setVisibility(View.VISIBLE);
                            holder.start.setVisibility(View.GONE);
                        }
                    }
                    // By type: 0 hides image and video; 1 loads url into the image; 2 shows the
                    // video player 272 dp tall with url as its cover and hides the image; any
                    // other value keeps the image visible and the video hidden but loads nothing.
                    if (note.type() == 0) {
                        holder.foodNotesImageView.setVisibility(View.GONE);
                    } else {
                        holder.foodNotesImageView.setVisibility(View.VISIBLE);
                    }
                    if (note.type() == 1)
                        ImageLoader.getInstance().display(note.url(), holder.foodNotesImageView, R.drawable.icon_image_default);
                    if (note.type() == 2) {
                        //初始化显示播放界面
                        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                DensityUtils.dpToPx(this, 272.0F));
                        holder.textureVideoView.setLayoutParams(layoutParam);
                        holder.textureVideoView.setVisibility(View.VISIBLE);
                        holder.foodNotesImageView.setVisibility(View.GONE);
                        holder.textureVideoView.setVideoPath(note.videoUrl());
                        holder.textureVideoView.setCoverImage(note.url(), false);
                    } else {
                        holder.textureVideoView.setVisibility(View.GONE);
                        holder.foodNotesImageView.setVisibility(note.type() == 0 ? View.GONE : View.VISIBLE);
                    }
                    // TextUtils.isEmpty also treats null as empty, and GONE frees the row's text
                    // space for media-only notes.
                    if (TextUtils.isEmpty(note.text())) {
                        holder.foodNotesTextView.setVisibility(View.GONE);
                    } else {
                        holder.foodNotesTextView.setVisibility(View.VISIBLE);
                        holder.foodNotesTextView.setText(note.text());
                    }
                }
                // Recommendations are rebound on each detail response that has items, which
                // replaces the list the header's click handler reads.
                header.bindRecommend(discoverDetail.recommendItems);
            }

            switch (response.taskId) {
                case 6404://获取评论列表
                    CommentList commentList = (CommentList) response.data;

                    if (commentList.comments.size() > 0) {
                        foodNotesRecyclerView.h();
                    } else {
                        foodNotesRecyclerView.j();
                    }
                    // setLoadingMore(true) is called only for an empty load-more page while the
                    // list is scrolled past its first position.
                    if (isLoadingMore && commentList.comments.size() == 0 && ((LinearLayoutManager) foodNotesRecyclerView.b.getLayoutManager()).findFirstVisibleItemPosition() != 0) {
                        commentAdapter.setLoadingMore(true);
                    }
                    //添加评论
                    if (isLoadingMore) {
                        commentAdapter.appendComments(commentList.comments);
                    } else {
                        commentAdapter.setComments(commentList.comments);
                    }

                    // An empty first page hides the comment title; a successful send shows it
                    // again.
                    if (!isLoadingMore && commentList.comments.size() == 0) {
                        header.mCommentTitle.setVisibility(View.GONE);
                    }
                    break;
                case 5912://添加评论
                    // A successful send adds the comment locally instead of reloading: it takes
                    // the signed-in user's avatar and id with the nick "我", the face-converted
                    // replyContent, the current reply target and the current time.
                    if (header.mCommentTitle.getVisibility() == View.GONE) {
                        header.mCommentTitle.setVisibility(View.VISIBLE);
                    }
                    LoadingDialog.dismiss();
                    Toast.makeText(this, "发送评论成功", Toast.LENGTH_SHORT).show();
                    CommentList.Comment comment = new CommentList.Comment();
                    comment.nick = "我";
                    comment.avatar = UserManager.getInstance().getUserInfo().avatarUrl;
                    comment.userId = UserManager.getInstance().getUserInfo().userId;
                    comment.content = ChatFaceManager.getInstance().getFaceConverter().convert(replyContent);
                    comment.replyUserId = replyToId;
                    comment.replyNick = replyToName;
                    comment.time = FileUtils.formatTime(System.currentTimeMillis());
                    commentAdapter.addComment(comment);

                    // Reply state is cleared only after the comment is built from it, so the next
                    // send is top-level unless another comment is clicked first.
                    replyToId = "0";
                    replyUserId = null;
                    replyToName = null;
                    replyContent = null;

                    showFoodNotesBottom.setCommentCount(String.valueOf(showFoodNotesBottom.getComment() + 1));
                    EventBus.getInstance().post(new EventMessage("discover_infomation", 1557, shareId));
                    break;
                case 5906://收藏
                    // The bar's collect state before this response picks the outcome: 0 leads to
                    // collectSuccess, any other value to collectDelete, so one task id serves both
                    // adding and removing.
                    if (showFoodNotesBottom.getCollectState() == 0) {
                        showFoodNotesBottom.collectSuccess();
                    } else
                        showFoodNotesBottom.collectDelete();
                    break;
                case 5653://点赞
                    showFoodNotesBottom.praiseSuccess();
                    break;
            }
        }
    }

    /**
     * Requests one page of comments as task 6404, a GET to ApiConfig.apiPath with this activity as
     * listener. Callers set currentPage and isLoadingMore before calling, since the page sent and
     * how onResponse merges it both come from them.
     */
    void requestDetail() {
        if (null != shareId) {
            ResponseDispatcher dispatcher = ResponseDispatcher.getInstance();
            // Copying the fields into locals fixes this request's shareId and page even if the
            // fields change afterwards.
            String shareId = this.shareId;
            int currentPage = this.currentPage;
            com.calrofen.groupon.common.xutils.d.e requestParams = new com.calrofen.groupon.common.xutils.d.e();
            requestParams.c("_c", "share");
            requestParams.c("_a", "commentDetail");
            requestParams.c("shareId", shareId);
            requestParams.c("page", String.valueOf(currentPage));
            NetTask netTask = new NetTask(6404, ApiConfig.apiPath, requestParams, this, dispatcher);
            netTask.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
            RequestDispatcher.getInstance().dispatch(netTask);
        }
    }

    /**
     * Loads the next comment page: isLoadingMore makes the 6404 result append, and currentPage
     * moves on by one, from 1 to 2 on the first call.
     */
    @Override
    public final void a() {
        isLoadingMore = true;
        currentPage += 1;
        requestDetail();
    }

    /**
     * Starts over at page 1 with isLoadingMore cleared, so the 6404 result replaces every comment
     * shown.
     */
    @Override
    public void onRefresh() {
        isLoadingMore = false;
        currentPage = 1;
        requestDetail();
        commentAdapter.setLoadingMore(false);
    }


    /**
     * content must be a CommentList.Comment, or the cast throws. Clicking one's own comment clears
     * the reply target back to "0" and opens nothing; any other comment opens the input through
     * the bottom bar, prefilled with "回复：" and that author's nick.
     */
    @Override
    public final void onCommentClick(Object content) {
        CommentList.Comment comment = (CommentList.Comment) content;
        replyToId = comment.userId;
        replyToName = comment.nick;
        if (UserManager.getInstance().getUserInfo().userId.equals(replyToId)) {
            replyToId = "0";
            replyToName = null;
        } else {
            showFoodNotesBottom.perfromShowClick();
            commentDialog.setEditText("回复：" + comment.nick);
        }
    }


    /**
     * Releases the faces that initViews loaded through ChatFaceManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatFaceManager.getInstance();
        ChatFaceManager.release();
    }

    /**
     * Holds the bound views of one inflated note row; onResponse creates one per note and fills
     * its views directly.
     */
    public class FoodNotesItemHolder {
        @Bind(R.id.iv_item_view_food_notes)
        ImageView foodNotesImageView;
        @Bind(R.id.tv_item_view_food_notes)
        TextView foodNotesTextView;
        @Bind(R.id.iv_food_notes_end)
        ImageView end;
        @Bind(R.id.iv_food_notes_start)
        ImageView start;
        @Bind(R.id.video_texture_view)
        VideoPlayView textureVideoView;

        public FoodNotesItemHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Unbinding when the holder is collected nulls its fields; the row views themselves stay
         * in the header's item layout.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            ButterKnife.unbind(this);
        }

        private void bindItem(FoodNote note, int index, boolean isLast) {
            if (index == 0 && isLast) {
                start.setVisibility(View.VISIBLE);
                end.setVisibility(View.VISIBLE);
            } else {
                if (index == 0) {
                    start.setVisibility(View.VISIBLE);
                    end.setVisibility(View.GONE);
                }
                if (isLast) {
                    end.setVisibility(View.VISIBLE);
                    start.setVisibility(View.GONE);
                }
            }
            if (note.type() == 0) {
                foodNotesImageView.setVisibility(View.GONE);
            } else {
                foodNotesImageView.setVisibility(View.VISIBLE);
            }
            if (note.type() == 1)
                ImageLoader.getInstance().display(note.url(), foodNotesImageView, R.drawable.icon_image_default);
            if (note.type() == 2) {
                //初始化显示播放界面
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(FoodNotesShowActivity.this, 272.0F));
                textureVideoView.setLayoutParams(layoutParam);
                textureVideoView.setVisibility(View.VISIBLE);
                foodNotesImageView.setVisibility(View.GONE);
                textureVideoView.setVideoPath(note.videoUrl());
                textureVideoView.setCoverImage(note.url(), false);
            } else {
                textureVideoView.setVisibility(View.GONE);
                foodNotesImageView.setVisibility(note.type() == 0 ? View.GONE : View.VISIBLE);
            }
            if (TextUtils.isEmpty(note.text())) {
                foodNotesTextView.setVisibility(View.GONE);
            } else {
                foodNotesTextView.setVisibility(View.VISIBLE);
                foodNotesTextView.setText(note.text());
            }
        }
    }

    /**
     * Wraps the list header view: foodNotesItemLayout receives one row per note, two slots show
     * related notes, and mCommentTitle is toggled by comment results.
     */
    public class FoodNotesShowHeader {
        @Bind(R.id.food_notes_item_layout)
        LinearLayout foodNotesItemLayout;
        @Bind(R.id.food_notes_more_item1_img)
        ImageView foodNotesMoreItem1Img;
        @Bind(R.id.food_notes_more_item1_content)
        TextView foodNotesMoreItem1Content;
        @Bind(R.id.food_notes_more_item2_img)
        ImageView foodNotesMoreItem2Img;
        @Bind(R.id.food_notes_more_item2_content)
        TextView foodNotesMoreItem2Content;
        @Bind(R.id.food_notes_more_layout)
        LinearLayout mRecommandLayout;
        @Bind(R.id.header_food_notes_comment_title)
        TextView mCommentTitle;

        /**
         * Keeps the items last passed to bindRecommend so onClick can find each slot's shareId; a
         * null or empty call leaves it unchanged.
         */
        private ArrayList<DiscoverManager.DiscoverDetail.RecommendItem> recommendList;

        public FoodNotesShowHeader(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            ButterKnife.unbind(this);
        }

        /**
         * Null or empty hides the whole recommendation section. One item fills slot 1, blanks slot
         * 2's title and leaves slot 2's image unloaded; two or more fill both slots and ignore the
         * rest.
         */
        public final void bindRecommend(ArrayList<DiscoverManager.DiscoverDetail.RecommendItem> recommendItems) {
            if (recommendItems == null || recommendItems.size() == 0) {
                mRecommandLayout.setVisibility(View.GONE);
                return;
            }
            mRecommandLayout.setVisibility(View.VISIBLE);
            recommendList = recommendItems;
            ImageLoader.getInstance().display(recommendItems.get(0).imageUrl, foodNotesMoreItem1Img, R.drawable.icon_image_default, 5);
            if (recommendItems.size() > 1)
            ImageLoader.getInstance().display(recommendItems.get(1).imageUrl, foodNotesMoreItem2Img, R.drawable.icon_image_default, 5);
            foodNotesMoreItem1Content.setText(recommendItems.get(0).title);
            foodNotesMoreItem2Content.setText(recommendItems.size() > 1 ? recommendItems.get(1).title : "");
        }

        /**
         * The add button opens the publish screen only for a logged-in user and does nothing
         * otherwise. Each recommendation button opens a new FoodNotesShowActivity for its slot's
         * shareId, with no shareUrl; the second does nothing when fewer than two recommendations
         * were bound.
         */
        @OnClick({R.id.food_notes_add, R.id.food_notes_more_item1_but, R.id.food_notes_more_item2_but})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.food_notes_add://点击发布美食笔记，跳转
                    if (UserSession.getInstance(AppContext.getContext()).isLogin()) {
                        Intent intent = new Intent(FoodNotesShowActivity.this, FoodNotesActivity.class);
                        intent.putExtra("type", PublishSource.FROM_DISCOVER_CATEGORY);
                        startActivity(intent);
                    }
                    break;
                case R.id.food_notes_more_item1_but:
                    Intent intent1 = new Intent(FoodNotesShowActivity.this, FoodNotesShowActivity.class);
                    intent1.putExtra("shareId", recommendList.get(0).shareId);
                    startActivity(intent1);
                    break;
                case R.id.food_notes_more_item2_but:
                    if (recommendList.size() < 2) break;
                    Intent intent = new Intent(FoodNotesShowActivity.this, FoodNotesShowActivity.class);
                    intent.putExtra("shareId", recommendList.get(1).shareId);
                    startActivity(intent);
                    break;
            }
        }

    }
}
