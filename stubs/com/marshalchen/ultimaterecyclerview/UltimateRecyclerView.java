/*
 * Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview), under the renamed
 * member names the code calls. A FrameLayout holding a SwipeRefreshLayout (d) around a
 * RecyclerView (b), an empty view on top of them, pull-to-refresh and load-more at the end of the
 * list.
 */
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UltimateRecyclerView extends FrameLayout {

    /** the list */
    public RecyclerView b;
    /** the pull-to-refresh layout around the list */
    public SwipeRefreshLayout d;

    private View emptyView;
    private View headerView;
    private RecyclerView.Adapter adapter;
    private boolean loadMoreEnabled = false;
    /** item count at the last load-more call: one call per new end of list */
    private int lastLoadMoreCount = -1;
    private OnLoadMoreListener onLoadMoreListener;
    private c loadMoreWithPositions;
    private c_2 loadMore;
    private f loadMoreNoArgs;
    private h scrollCallbacks;

    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public UltimateRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        d = new SwipeRefreshLayout(context);
        // no refresh until a refresh listener is set
        d.setEnabled(false);
        b = new RecyclerView(context);
        b.setLayoutManager(new LinearLayoutManager(context));
        d.addView(b, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(d, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        b.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollCallbacks != null) {
                    scrollCallbacks.a(recyclerView.computeVerticalScrollOffset());
                }
                checkLoadMore();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollCallbacks != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                scrollCallbacks.a();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scrollCallbacks.b();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /* ---------- list set-up ---------- */

    public void a(RecyclerView.LayoutManager layoutManager) {
        b.setLayoutManager(layoutManager);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        a(layoutManager);
    }

    public void a(RecyclerView.Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(emptyObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            if (adapter instanceof UltimateViewAdapter && headerView != null) {
                ((UltimateViewAdapter) adapter).i = headerView;
            }
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        b.setAdapter(adapter);
        lastLoadMoreCount = -1;
        applyLoadMoreView();
        updateEmptyView();
    }

    public void setAdapter(RecyclerView.Adapter newAdapter) {
        a(newAdapter);
    }

    public void a(RecyclerView.ItemAnimator animator) {
        b.setItemAnimator(animator);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        a(animator);
    }

    public void a(RecyclerView.ItemDecoration decoration) {
        b.addItemDecoration(decoration);
    }

    public void a(RecyclerView.OnScrollListener listener) {
        b.addOnScrollListener(listener);
    }

    public void a(RecyclerView.OnItemTouchListener listener) {
        b.addOnItemTouchListener(listener);
    }

    /** A header shown at position 0 of an UltimateViewAdapter. */
    public void a(View header) {
        headerView = header;
        if (adapter instanceof UltimateViewAdapter) {
            ((UltimateViewAdapter) adapter).i = header;
            adapter.notifyDataSetChanged();
        }
    }

    /* ---------- refresh ---------- */

    public void a(SwipeRefreshLayout.OnRefreshListener listener) {
        d.setOnRefreshListener(listener);
        d.setEnabled(true);
    }

    public void a(final g listener) {
        d.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.a(0);
            }
        });
        d.setEnabled(true);
    }

    /** Allows or forbids pulling to refresh. */
    public void a(boolean enabled) {
        d.setEnabled(enabled);
    }

    /** Shows or stops the refresh spinner. */
    public void b(boolean refreshing) {
        d.setRefreshing(refreshing);
    }

    /** Stops the refresh spinner. */
    public void l() {
        d.setRefreshing(false);
    }

    /* ---------- load more ---------- */

    public void a(c_2 listener) {
        loadMore = listener;
        loadMoreEnabled = true;
    }

    public void a(c listener) {
        loadMoreWithPositions = listener;
        loadMoreEnabled = true;
    }

    public void a(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        loadMoreEnabled = true;
    }

    public void a(f listener) {
        loadMoreNoArgs = listener;
        loadMoreEnabled = true;
    }

    /** Turns loading more on. */
    public void h() {
        loadMoreEnabled = true;
        lastLoadMoreCount = -1;
        applyLoadMoreView();
    }

    /** Turns loading more on again (after a refresh or a new page). */
    public void i() {
        h();
    }

    /** Turns loading more on again and hides the empty view (a new load starts). */
    public void k() {
        h();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /** Turns loading more off: the end of the list. */
    public void j() {
        loadMoreEnabled = false;
        applyLoadMoreView();
    }

    private void applyLoadMoreView() {
        if (adapter instanceof UltimateViewAdapter) {
            View loadMoreView = ((UltimateViewAdapter) adapter).getCustomLoadMoreView();
            if (loadMoreView != null) {
                loadMoreView.setVisibility(loadMoreEnabled ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        int last = findLastVisibleItemPosition();
        if (count == 0 || last < count - 1 || count == lastLoadMoreCount) {
            return;
        }
        // a list with no items of its own (only header and footer) waits for its first page
        if (adapter instanceof UltimateViewAdapter && ((UltimateViewAdapter) adapter).getAdapterItemCount() == 0) {
            return;
        }
        lastLoadMoreCount = count;
        if (loadMore != null) {
            loadMore.a();
        }
        if (loadMoreNoArgs != null) {
            loadMoreNoArgs.a();
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.a(count, last);
        }
        if (loadMoreWithPositions != null) {
            loadMoreWithPositions.a(count, last);
        }
    }

    private int findLastVisibleItemPosition() {
        RecyclerView.LayoutManager lm = b.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : into) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }

    /* ---------- scrolling ---------- */

    public void a(h callbacks) {
        scrollCallbacks = callbacks;
    }

    /** Jumps to a position (0: the top). */
    public void b(int position) {
        b.scrollToPosition(position);
    }

    /** Scrolls smoothly to a position. */
    public void d(int position) {
        b.smoothScrollToPosition(position);
    }

    /* ---------- empty view ---------- */

    /**
     * The view shown over the list while the adapter holds no items (a loading or no-result
     * view); it is hidden as soon as items arrive.
     */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            updateEmptyView();
        }
    }

    /** The empty view. */
    public View c() {
        return emptyView;
    }

    /** The empty view. */
    public View d() {
        return emptyView;
    }

    /** Shows the empty view. */
    public void e() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void updateEmptyView() {
        if (emptyView == null || adapter == null) {
            return;
        }
        int items = adapter instanceof UltimateViewAdapter
                ? ((UltimateViewAdapter) adapter).getAdapterItemCount() : adapter.getItemCount();
        // with items the list shows; without, the empty view keeps the state it was given
        if (items > 0) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /** Load-more callback with the item count and the last visible position. */
    public interface OnLoadMoreListener {
        void a(int itemsCount, int maxLastVisiblePosition);
    }

    /** Load-more callback with the item count and the last visible position. */
    public interface c {
        void a(int itemsCount, int maxLastVisiblePosition);
    }

    /** Load-more callback. */
    public interface c_2 {
        void a();
    }

    /** Load-more callback. */
    public interface f {
        void a();
    }

    /** Refresh callback. */
    public interface g {
        void a(int i);
    }
}
