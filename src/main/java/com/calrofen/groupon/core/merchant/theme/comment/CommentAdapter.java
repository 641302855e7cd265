/*
 * Lays out an optional header view, the comment rows and an optional footer (the load-more view)
 * in one RecyclerView list. Callers feed comments through the set, append, prepend and add methods
 * and toggle the header, load-more and paging flags. Each of these changes calls
 * notifyDataSetChanged, so the whole list rebinds. Positions shift by one whenever a header is
 * present, so getItemCount, getItemViewType, onBindViewHolder and toAdapterPosition must all apply
 * the same shift.
 */
package com.calrofen.groupon.core.merchant.theme.comment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrofen.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表：可有一个列表头（"查看更早的评论"），然后是评论，最后是"加载更多"视图（正在加载下一页，
 * 或最后一页是满页 10 条且未标记没有更多时显示）。
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header and footer reuse the caller's single View inside a FixedHolder, while each comment
     * gets a freshly inflated row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_FOOTER = 2;

    private final CommentNormalItem.CommentActionListener listener;
    private final ArrayList<CommentList.Comment> comments = new ArrayList<>();
    private View headerView;
    private View loadMoreView;
    /**
     * noMoreData is only consulted when loadingMore is false; see showFooter.
     */
    private boolean noMoreData = false;
    private boolean loadingMore = false;

    public CommentAdapter(CommentNormalItem.CommentActionListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreView(View view) {
        this.loadMoreView = view;
        notifyDataSetChanged();
    }

    /** 同 setLoadMoreView */
    public void b(View view) {
        setLoadMoreView(view);
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        notifyDataSetChanged();
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        notifyDataSetChanged();
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        if (headerView != null) {
            headerView = null;
            notifyDataSetChanged();
        }
    }

    public void setComments(List<CommentList.Comment> list) {
        comments.clear();
        comments.addAll(list);
        notifyDataSetChanged();
    }

    public void appendComments(List<CommentList.Comment> list) {
        comments.addAll(list);
        notifyDataSetChanged();
    }

    public void prependComments(List<CommentList.Comment> list) {
        comments.addAll(0, list);
        notifyDataSetChanged();
    }

    public void addComment(CommentList.Comment comment) {
        comments.add(comment);
        notifyDataSetChanged();
    }

    /** 第 index 条评论在列表中的位置（有列表头时加 1） */
    public int toAdapterPosition(int index) {
        return headerView != null ? index + 1 : index;
    }

    /**
     * Example: 20 comments, not loading and noMoreData false gives 20 % 10 == 0, so the footer
     * shows; 23 comments hide it; loadingMore shows it regardless. With no load-more view or no
     * comments, the footer never shows.
     */
    private boolean showFooter() {
        if (loadMoreView == null || comments.isEmpty()) {
            return false;
        }
        return loadingMore || (!noMoreData && comments.size() % 10 == 0);
    }

    @Override
    public int getItemCount() {
        // With a header, 20 comments and a footer this is 1 + 20 + 1 = 22.
        return (headerView != null ? 1 : 0) + comments.size() + (showFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        // Any index past the last comment can only be the footer, since getItemCount adds at most
        // one slot after the comments.
        int index = headerView != null ? position - 1 : position;
        return index < comments.size() ? TYPE_COMMENT : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A View can have only one parent, so the shared header or footer view is first
            // removed from any earlier parent; otherwise adding it to the new holder's parent
            // would throw.
            return new FixedHolder(detach(headerView));
        } else if (viewType == TYPE_FOOTER) {
            return new FixedHolder(detach(loadMoreView));
        }
        return new CommentNormalItem(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment_normal, parent, false));
    }

    /** 列表头、底部视图可能还挂在上一次的父视图上 */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap ready-made views and need no binding; only comment rows
        // read from the list, using the same header shift.
        if (holder instanceof CommentNormalItem) {
            int index = headerView != null ? position - 1 : position;
            ((CommentNormalItem) holder).bind(comments.get(index), listener);
        }
    }

    static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }
}
