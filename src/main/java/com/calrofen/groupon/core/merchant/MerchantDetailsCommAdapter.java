/*
 * Adapter for a merchant's comment list that grows page by page through addComments and can end
 * with a load-more row. The footer appears only after b() supplies a view and while the comment
 * count is a positive multiple of 10, which is read as a full last page. getItemCount and
 * getItemViewType both depend on that rule.
 */
package com.calrofen.groupon.core.merchant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.core.merchant.theme.comment.CommentList;
import com.calrofen.groupon.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家用户评价列表：头像、昵称、时间、内容；最后是"加载更多"视图（满页时显示）。
 */
public class MerchantDetailsCommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public ArrayList<CommentList.Comment> commentList = new ArrayList<>();
    private final Context context;
    private View loadMoreView;

    public MerchantDetailsCommAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends only; nothing here clears earlier comments, so reloading from the start needs
     * commentList cleared first or a new adapter.
     */
    public void addComments(List<CommentList.Comment> comments) {
        commentList.addAll(comments);
        notifyDataSetChanged();
    }

    /** 设置"加载更多"视图 */
    public void b(View loadMoreView) {
        // Refreshing here lets the footer appear at once if the current count already qualifies.
        this.loadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    private boolean showFooter() {
        // Example: 20 comments gives a footer at position 20; 15 comments or 0 comments gives
        // none.
        return loadMoreView != null && commentList.size() > 0 && commentList.size() % 10 == 0;
    }

    @Override
    public int getItemCount() {
        return commentList.size() + (showFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the comments is the footer; such a position exists only while
        // showFooter() is true, because getItemCount adds the extra slot only then.
        return position < commentList.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Wraps the supplied loadMoreView in an anonymous subclass because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(loadMoreView) {
            };
        }
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_merchant_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder needs no binding, so only comment rows are filled.
        if (holder instanceof CommentHolder) {
            CommentHolder vh = (CommentHolder) holder;
            CommentList.Comment comment = commentList.get(position);
            ImageLoader.getInstance().displayImage(comment.avatar, vh.avatar, R.drawable.ic_default_head_icon);
            vh.nick.setText(comment.nick);
            vh.time.setText(comment.time);
            vh.content.setText(comment.content);
        }
    }

    static final class CommentHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick;
        final TextView time;
        final TextView content;

        CommentHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.iv_merchant_comment_avatar);
            nick = (TextView) view.findViewById(R.id.tv_merchant_comment_nick);
            time = (TextView) view.findViewById(R.id.tv_merchant_comment_time);
            content = (TextView) view.findViewById(R.id.tv_merchant_comment_content);
        }
    }
}
