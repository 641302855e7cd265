/*
 * Shows DiscoverDetail rows plus an optional load-more footer. setItems and addItems, and their
 * aliases, change the data, and the size of the last page decides whether the footer shows.
 * onBindViewHolder fills a ShareViewHolder per row. It switches between an image strip and a video
 * cover and releases PlayerManager playback left in a recycled row. The holder handles clicks and
 * toolbar replies and updates its DiscoverDetail in place. The adapter also listens on the event
 * bus to bump comment counts.
 */
package com.calrofen.groupon.core.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.common.a.b.PlayerManager;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.discover.comment.NewCommentActivity;
import com.calrofen.groupon.core.user.album.AlbumActivity;
import com.calrofen.groupon.ui.BottomToolBar;
import com.calrofen.groupon.ui.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享列表（发现页、话题、分类、相册、分享详情）：每行是作者、正文、图片或视频、地点，
 * 以及收藏/点赞/评论工具条和分享按钮。列表后可以加一个“加载更多”的底部视图，
 * 只在最后一页满 10 条（还可能有下一页）时显示。
 * 在 "discover_infomation"/1557 上监听评论成功（data 为 shareId），把对应分享的评论数加一。
 */
public class DiscoverRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements EventListener {

    /**
     * Positions below items.size() use TYPE_ITEM; the single extra position, when present, uses
     * TYPE_FOOTER.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int PAGE_SIZE = 10;

    private final Context context;
    private final ArrayList<DiscoverManager.DiscoverDetail> items = new ArrayList<>();
    private View footerView;
    private boolean hasMore = false;
    /**
     * One commentId is shared by every row, and comment() passes it along whichever share is
     * opened.
     */
    private String commentId;

    public DiscoverRecyclerViewAdapter(Context context) {
        this.context = context;
        // Once registered, the adapter receives events through onUpdate.
        EventBus.getInstance().register(this, "discover_infomation", 1557);
    }

    /** 用新的一页替换全部数据 */
    public void setItems(List<DiscoverManager.DiscoverDetail> list) {
        // Clearing first makes hasMore reflect only the new page. setItems(null) empties the list
        // and hides the footer.
        items.clear();
        addItems(list);
    }

    /** 在末尾加上一页数据 */
    public void addItems(List<DiscoverManager.DiscoverDetail> list) {
        if (list != null) {
            items.addAll(list);
            // Example: a page of 10 sets hasMore true. A following page of 4 sets it false, which
            // hides the footer and keeps all 14 rows.
            hasMore = list.size() >= PAGE_SIZE;
        } else {
            hasMore = false;
        }
        // A full refresh is used even for appends, so every visible row is bound again.
        notifyDataSetChanged();
    }

    public void appendItems(List<DiscoverManager.DiscoverDetail> list) {
        addItems(list);
    }

    /**
     * a and setData replace the data like setItems, while b(List) and addData append like
     * addItems.
     */
    public void a(List<DiscoverManager.DiscoverDetail> list) {
        setItems(list);
    }

    public void b(List<DiscoverManager.DiscoverDetail> list) {
        addItems(list);
    }

    public void setData(List<DiscoverManager.DiscoverDetail> list) {
        setItems(list);
    }

    public void addData(List<DiscoverManager.DiscoverDetail> list) {
        addItems(list);
    }

    /** 设置“加载更多”底部视图 */
    public void setLoadMoreView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        setLoadMoreView(view);
    }

    /**
     * b(View) and addFooter are aliases of setLoadMoreView.
     */
    public void b(View view) {
        setLoadMoreView(view);
    }

    /** 打开评论时定位到的评论 */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public DiscoverManager.DiscoverDetail getItem(int position) {
        // Out-of-range positions, including the footer's, return null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    private boolean showFooter() {
        // The footer needs a view, a full last page and at least one row, so an empty list never
        // shows only a footer.
        return footerView != null && hasMore && items.size() > 0;
    }

    @Override
    public int getItemCount() {
        return items.size() + (showFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // One footer view serves every footer holder, and Android throws IllegalStateException
            // when a view that already has a parent is added again. So it is detached from any
            // earlier parent first.
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_share, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no binding.
        if (holder instanceof ShareViewHolder) {
            bindShare((ShareViewHolder) holder, items.get(position));
        }
    }

    private void bindShare(ShareViewHolder holder, DiscoverManager.DiscoverDetail item) {
        // The holder's previous item shows whether this row now displays a different share, which
        // the video handling below depends on.
        DiscoverManager.DiscoverDetail previous = holder.item;
        holder.item = item;
        ImageLoader.getInstance().displayImage(item.avatarUrl, holder.avatar, R.drawable.ic_default_head_icon);
        holder.name.setText(item.nickname);
        holder.time.setText(item.time);
        // The title is preferred, and content is shown only when the title is empty. The text view
        // hides when both are empty.
        String text = TextUtils.isEmpty(item.title) ? item.content : item.title;
        holder.content.setText(text);
        holder.content.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        holder.location.setText(item.location);
        holder.location.setVisibility(TextUtils.isEmpty(item.location) ? View.GONE : View.VISIBLE);

        if (item.type == 2) {
            holder.images.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.coverUrl, holder.cover, R.drawable.inforamtion_image_default);
            // A recycled holder now bound to another share stops playback still running in its
            // VideoView, so a video does not keep playing under the wrong row.
            if (previous != item && PlayerManager.getInstance() != null
                    && PlayerManager.getInstance().isPlayingIn(holder.video)) {
                PlayerManager.getInstance().release();
            }
            // The video view stays visible only while playback is in this holder; otherwise the
            // cover shows alone.
            if (PlayerManager.getInstance() == null || !PlayerManager.getInstance().isPlayingIn(holder.video)) {
                holder.video.setVisibility(View.GONE);
            }
        } else {
            // Non-video rows always release playback found in this holder's video view.
            if (PlayerManager.getInstance() != null && PlayerManager.getInstance().isPlayingIn(holder.video)) {
                PlayerManager.getInstance().release();
            }
            holder.videoLayout.setVisibility(View.GONE);
            if (item.images.size() > 0) {
                holder.images.setVisibility(View.VISIBLE);
                holder.imageAdapter.setItems(item.images);
            } else {
                holder.images.setVisibility(View.GONE);
            }
        }

        // Toolbar state is set on every bind because holders are reused across shares.
        holder.toolBar.setTargetId(item.shareId);
        holder.toolBar.setLoveCount(item.loveCount, item.loveTotal);
        holder.toolBar.setCollectCount(item.collectCount, item.collectTotal);
        holder.toolBar.setCommentCount(item.commentCount);
    }

    @Override
    public void onUpdate(EventMessage message) {
        // Only type 1557 with data is handled. data is compared to each shareId with equals, and
        // each matching row gets one more comment and is redrawn.
        if (message.type == 1557 && message.data != null) {
            for (int i = 0; i < items.size(); i++) {
                DiscoverManager.DiscoverDetail item = items.get(i);
                if (message.data.equals(item.shareId)) {
                    // For example, "5" becomes "6", and an unparsable or null count becomes "1".
                    item.commentCount = String.valueOf(parseCount(item.commentCount) + 1);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Any value Integer.parseInt rejects, including null or "", yields 0.
     */
    static int parseCount(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 一行分享。行内的点击（作者、视频、分享、评论）和工具条请求的结果都在这里处理。
     */
    class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            BottomToolBar.OnCommentListener, ResponseListener {
        /**
         * Stays null until the first bind, so clicks, comment() and onResponse do nothing before
         * then.
         */
        DiscoverManager.DiscoverDetail item;
        final ImageView avatar;
        final TextView name;
        final TextView time;
        final TextView content;
        final RecyclerView images;
        final DiscoverItemRecycerAdapter imageAdapter;
        final FrameLayout videoLayout;
        final ImageView cover;
        final VideoView video;
        final TextView location;
        final TextView share;
        final BottomToolBar toolBar;

        ShareViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.iv_discover_share_avatar);
            name = (TextView) view.findViewById(R.id.tv_discover_share_name);
            time = (TextView) view.findViewById(R.id.tv_discover_share_time);
            content = (TextView) view.findViewById(R.id.tv_discover_share_content);
            images = (RecyclerView) view.findViewById(R.id.rv_discover_share_images);
            videoLayout = (FrameLayout) view.findViewById(R.id.fl_discover_share_video);
            cover = (ImageView) view.findViewById(R.id.iv_discover_share_cover);
            video = (VideoView) view.findViewById(R.id.vv_discover_share_video);
            location = (TextView) view.findViewById(R.id.tv_discover_share_location);
            share = (TextView) view.findViewById(R.id.tv_discover_share_share);
            toolBar = (BottomToolBar) view.findViewById(R.id.bt_discover_share_toolbar);

            images.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            imageAdapter = new DiscoverItemRecycerAdapter();
            images.setAdapter(imageAdapter);
            toolBar.setType(BottomToolBar.FOOD_NOTES);
            toolBar.setRequestListener(this);
            toolBar.setOnCommentListener(this);
            avatar.setOnClickListener(this);
            name.setOnClickListener(this);
            cover.setOnClickListener(this);
            share.setOnClickListener(this);
            content.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_discover_share_avatar:
                case R.id.tv_discover_share_name:
                    AlbumActivity.start(context, item.userId, item.nickname);
                    break;
                case R.id.tv_discover_share_content:
                    // 在列表中点正文打开这条分享的详情
                    if (!(context instanceof DiscoverDetailActivity)) {
                        // Only reached outside DiscoverDetailActivity; the detail screen receives
                        // just the shareId extra.
                        Intent intent = new Intent(context, DiscoverDetailActivity.class);
                        intent.putExtra("shareId", item.shareId);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.iv_discover_share_cover:
                    if (!TextUtils.isEmpty(item.videoUrl)) {
                        // Playback runs in this row's VideoView; a share without a videoUrl
                        // ignores the tap.
                        PlayerManager.play(video, item.videoUrl);
                    }
                    break;
                case R.id.tv_discover_share_share:
                    if (context instanceof Activity) {
                        // The share image is the first picture, or the video cover when there are
                        // none. The link is ApiConfig.shareUrl followed by the shareId.
                        String image = item.images.size() > 0 ? item.images.get(0) : item.coverUrl;
                        new ShareDialog((Activity) context, item.nickname, item.content, image,
                                ApiConfig.shareUrl + item.shareId).show();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void comment() {
            if (item == null) {
                return;
            }
            Intent intent = new Intent(context, NewCommentActivity.class);
            intent.putExtra("shareId", item.shareId);
            // commentId comes from the adapter, so every row passes the same value, which may be
            // null.
            intent.putExtra("commentId", commentId);
            context.startActivity(intent);
        }

        @Override
        public void onResponse(ResponseResult result) {
            // A reply with a non-zero code leaves the row and toolbar untouched.
            if (item == null || result.code != 0) {
                return;
            }
            switch (result.taskId) {
                case DiscoverManager.TASK_PRAISE:
                    toolBar.praiseSuccess();
                    // The item is updated as well as the toolbar, so a rebind after scrolling
                    // keeps the new state; for example, loveCount "7" becomes "8".
                    item.loveTotal = 1;
                    item.loveCount = String.valueOf(parseCount(item.loveCount) + 1);
                    break;
                case 5906:
                    // For task 5906 the toolbar's collect state picks the direction. State 1
                    // removes and decrements, and any other state adds and increments; for
                    // example, collectCount "3" goes to "2" or "4".
                    if (toolBar.getCollectState() == 1) {
                        toolBar.collectDelete();
                        item.collectTotal = 0;
                        item.collectCount = String.valueOf(parseCount(item.collectCount) - 1);
                    } else {
                        toolBar.collectSuccess();
                        item.collectTotal = 1;
                        item.collectCount = String.valueOf(parseCount(item.collectCount) + 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
