/*
 * Stand-in for UltimateViewAdapter (com.marshalchen.ultimaterecyclerview): a RecyclerView adapter
 * with an optional header view (position 0) and a load-more footer view (last position). The code
 * overrides two renamed versions of its hooks: set A (c() count, a(ViewGroup) / a(View) holders,
 * i(int) header id, j(), k()) and set B (b() count, b(ViewGroup) / b(View) holders, j(int) header
 * id, c(ViewGroup), a(holder, int)); each hook of one set falls back on the other.
 */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class UltimateViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int VIEW_TYPE_NORMAL = 0;
    static final int VIEW_TYPE_HEADER = 1;
    static final int VIEW_TYPE_FOOTER = 2;

    /** the header view, or null */
    public View i;
    /** the load-more view, or null */
    private View customLoadMoreView;

    /* ---------- item count ---------- */

    /** Number of data items (set A). */
    public int c() {
        return b();
    }

    /** Number of data items (set B). */
    public int b() {
        return 0;
    }

    public int getAdapterItemCount() {
        return c();
    }

    /* ---------- holders ---------- */

    /** Holder of a data row (set A). */
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return b(parent);
    }

    /** Holder of a data row (set B). */
    public RecyclerView.ViewHolder b(ViewGroup parent) {
        return null;
    }

    /** Holder for the header or load-more view (set A). */
    public RecyclerView.ViewHolder a(View view) {
        return b(view);
    }

    /**
     * Holder for the header or load-more view (set B). Adapters of set A call it to set the
     * load-more view.
     */
    public RecyclerView.ViewHolder b(View view) {
        setCustomLoadMoreView(view);
        return null;
    }

    /** Sets the load-more view. */
    public void d(View loadMoreView) {
        setCustomLoadMoreView(loadMoreView);
    }

    public void setCustomLoadMoreView(View loadMoreView) {
        customLoadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    /** Header holder (set A). */
    public RecyclerView.ViewHolder j() {
        return null;
    }

    /** Header holder (set B). */
    public RecyclerView.ViewHolder c(ViewGroup parent) {
        return null;
    }

    /** Header binding (set A). */
    public void k() {
    }

    /** Header binding (set B). */
    public void a(RecyclerView.ViewHolder holder, int position) {
    }

    /** Header id (set A). */
    public long i(int position) {
        return j(position);
    }

    /** Header id (set B). */
    public long j(int position) {
        return position;
    }

    /* ---------- item selection hooks ---------- */

    public void f(int position) {
    }

    public void g(int position) {
    }

    public void h(int position) {
    }

    /* ---------- data ---------- */

    /** Empties a list of this adapter and redraws. */
    public void a(List<?> items) {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /** Inserts an item into a list of this adapter and shows it. */
    public <T> void a(List<T> items, T item, int position) {
        items.add(position, item);
        notifyItemInserted(position + (i != null ? 1 : 0));
    }

    /** Removes an item from a list of this adapter. */
    public void a(List<?> items, int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position + (i != null ? 1 : 0));
        }
    }

    /* ---------- RecyclerView.Adapter ---------- */

    @Override
    public int getItemCount() {
        return c() + (i != null ? 1 : 0) + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (i != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (customLoadMoreView != null && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return holderFor(i);
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            return holderFor(customLoadMoreView);
        }
        return a(parent);
    }

    private RecyclerView.ViewHolder holderFor(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        RecyclerView.ViewHolder holder = a(view);
        return holder != null ? holder : new UltimateRecyclerviewViewHolder(view);
    }
}
