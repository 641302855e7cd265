/*
 * Theme screen. onCreate binds the views, reads the theme id and optional comment id from the
 * intent, builds the list with a header view, configures the bottom toolbar, and requests the
 * theme through CommentRepository. onResponse dispatches by task id. The theme reply goes to
 * bindTheme, which fills the header, the merchant list, the toolbar counts and the share and
 * comment fields. A successful comment reply raises the comment count locally, and two further ids
 * update the toolbar's collect and love states. Swipe-to-refresh repeats the theme request.
 */
package com.calrofen.groupon.core.merchant.theme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.ui.BottomToolBar;
import com.calrofen.groupon.ui.CommentDialog;
import com.calrofen.groupon.ui.CustomToast;
import com.calrofen.groupon.ui.ShareDialog;

/**
 * 美食主题页：主题介绍（可打开对应资讯和往期主题）和主题里的商家；底栏收藏、点赞、评论，右上角分享。
 * extra "themeId" 为主题，"commentId" 为从消息进入时对应的评论。
 */
public class ThemeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra keys; start() sets only the theme id, so commentId stays null unless another
     * caller adds it.
     */
    public static final String EXTRA_THEME_ID = "themeId";
    public static final String EXTRA_COMMENT_ID = "commentId";

    @Bind(R.id.theme_recyclerview)
    UltimateRecyclerView mThemeRecyclerview;
    @Bind(R.id.theme_comment_dialog)
    CommentDialog commentDialog;
    @Bind(R.id.theme_bottom_toolbar)
    BottomToolBar bottomToolBar;

    /**
     * Null until the first successful theme reply arrives.
     */
    ThemeBean themeInfo;
    String themeId;
    String commentId;
    /**
     * These fields are copied from the reply in bindTheme and keep their previous values when a
     * refresh fails.
     */
    String articleId;
    String toUserId;
    String commentContent;
    String shareTitle;
    String shareUrl;
    String shareContent;
    ShareDialog shareDialog;

    private ThemeAdpater adapter;
    private View headerView;

    public static void start(Context context, String themeId) {
        Intent intent = new Intent(context, ThemeActivity.class);
        intent.putExtra(EXTRA_THEME_ID, themeId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        // Binding must follow setContentView so the @Bind fields are set before the setup below
        // uses them.
        ButterKnife.bind(this);
        themeId = getIntent().getStringExtra(EXTRA_THEME_ID);
        commentId = getIntent().getStringExtra(EXTRA_COMMENT_ID);

        adapter = new ThemeAdpater();
        mThemeRecyclerview.a(new LinearLayoutManager(this));
        mThemeRecyclerview.a(adapter);
        headerView = LayoutInflater.from(this).inflate(R.layout.item_theme_header, mThemeRecyclerview.b, false);
        headerView.findViewById(R.id.tv_theme_header_article).setOnClickListener(new ArticleDetailClickListener(this));
        headerView.findViewById(R.id.tv_theme_header_old).setOnClickListener(new OldThemeClickListener(this));
        mThemeRecyclerview.a(headerView);
        mThemeRecyclerview.a((SwipeRefreshLayout.OnRefreshListener) this);
        findViewById(R.id.theme_share).setOnClickListener(new ShareClickListener(this));

        // The toolbar is keyed to this theme id, and this activity is its request listener, which
        // is why onResponse also handles ids beyond the theme and comment tasks.
        bottomToolBar.setType(BottomToolBar.THEME);
        bottomToolBar.setTargetId(themeId);
        bottomToolBar.setRequestListener(this);
        bottomToolBar.setOnCommentListener(new CommentListener(this));
        bottomToolBar.setScrollToCommentListener(new CommentScrollListener(this));
        commentDialog.setOnSendListener(new SendCommentListener(this));

        // post runs the runnable on a later pass of the main thread, after onCreate has returned.
        mThemeRecyclerview.d.post(new RefreshRunnable(this));
        requestTheme();
    }

    private void requestTheme() {
        // Sends empty strings for coordinates when there is no location; getCity() is dereferenced
        // directly, so a current city must exist.
        City location = ZzApp.getInstance().getLocationInfo();
        CommentRepository.getInstance().requestTheme(this, themeId, ZzApp.getInstance().getCity().id,
                location != null && location.longitude != null ? location.longitude : "",
                location != null && location.latitude != null ? location.latitude : "");
    }

    @Override
    public void onRefresh() {
        // Refresh repeats the same request, and the reply goes through the TASK_THEME_DETAIL
        // branch of onResponse.
        requestTheme();
    }

    /**
     * Stores the reply and copies its ids and share texts into the fields the action listeners
     * use, then fills the header, hands the adapter the new merchant list, and sets the toolbar
     * counters and states.
     */
    private void bindTheme(ThemeBean theme) {
        themeInfo = theme;
        articleId = theme.articleId;
        toUserId = theme.userId;
        shareTitle = theme.shareTitle;
        shareUrl = theme.shareUrl;
        shareContent = theme.shareContent;
        ImageLoader.getInstance().displayImage(theme.imageUrl,
                (ImageView) headerView.findViewById(R.id.iv_theme_header_image), R.drawable.inforamtion_image_default);
        ((TextView) headerView.findViewById(R.id.tv_theme_header_title)).setText(theme.title);
        ((TextView) headerView.findViewById(R.id.tv_theme_header_content)).setText(theme.content);
        adapter.setItems(theme.merchants);
        bottomToolBar.setCommentCount(theme.commentCount);
        bottomToolBar.setCollectCount(theme.collectCount, theme.collectStatus);
        bottomToolBar.setLoveCount(theme.loveCount, theme.loveStatus);
    }

    @Override
    public void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        switch (result.taskId) {
            case CommentRepository.TASK_THEME_DETAIL:
                // mThemeRecyclerview is null after the unbind in onDestroy, so a late reply skips
                // this call.
                if (mThemeRecyclerview != null) {
                    mThemeRecyclerview.b(false);
                }
                // On failure the previously bound theme stays on screen and only a toast appears.
                if (result.code == 0) {
                    bindTheme((ThemeBean) result.data);
                } else {
                    CustomToast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
                }
                break;
            case CommentRepository.TASK_COMMENT_ARTICLE:
                // The loading dialog is dismissed before the code is checked, so it closes on both
                // success and failure.
                LoadingDialog.dismiss();
                if (result.code == 0) {
                    CustomToast.makeText(this, getString(R.string.merchant_comment_sent), Toast.LENGTH_SHORT).show();
                    commentDialog.setEditText("");
                    // The count is parsed from the stored string. A null themeInfo or a null count
                    // throws NullPointerException and non-numeric text throws
                    // NumberFormatException; both give 0. So "12" becomes 13 and "abc" becomes 1.
                    // With a null themeInfo the update below is skipped.
                    int count = 0;
                    try {
                        count = Integer.parseInt(themeInfo.commentCount);
                    } catch (NumberFormatException | NullPointerException e) {
                        count = 0;
                    }
                    if (themeInfo != null) {
                        themeInfo.commentCount = String.valueOf(count + 1);
                        bottomToolBar.setCommentCount(themeInfo.commentCount);
                    }
                } else {
                    CustomToast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
                }
                break;
            case 5906:
                if (result.code == 0) {
                    // The collect state is read before it changes: state 0 calls collectSuccess
                    // and any other state calls collectDelete, so a success flips whatever the
                    // toolbar shows.
                    if (bottomToolBar.getCollectState() == 0) {
                        bottomToolBar.collectSuccess();
                    } else {
                        bottomToolBar.collectDelete();
                    }
                } else {
                    CustomToast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
                }
                break;
            case 6147:
                // Success is passed to the toolbar; a failure only shows the server message.
                if (result.code == 0) {
                    bottomToolBar.praiseSuccess();
                } else {
                    CustomToast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reached from the back-button listener set up by the binder; other view ids go only to the
     * base class.
     */
    @OnClick(R.id.theme_back)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.theme_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound fields, and the null check in onResponse relies on that.
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
