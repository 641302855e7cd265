/*
 * Extends RecyclerView with a load-more callback and an empty view. The callback fires when
 * scrolling stops with the last item in view, and the empty view replaces the list while the
 * adapter holds no items. The scroll check needs the LinearLayoutManager passed through
 * setCustomLayoutManager. setAdapter moves a data observer to the new adapter and refreshes the
 * empty view at once.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 
 * @description: 自定义Recycler,监听加载更多事件，支持空视图
 * 
 */
public class CustomRecyclerView extends RecyclerView {
	private int lastVisibleItem;
	onLoadMoreListener loadMoreListener;
	View emptyView;
	private LinearLayoutManager linearLayoutManager;
	private Adapter observedAdapter;

	public CustomRecyclerView(Context context) {
		super(context);
	}

	public CustomRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public void setCustomLayoutManager(LinearLayoutManager linearLayoutManager) {
		super.setLayoutManager(linearLayoutManager);
		this.linearLayoutManager = linearLayoutManager;
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		// Records the last visible position on every scroll, using the manager stored by
		// setCustomLayoutManager rather than getLayoutManager.
		lastVisibleItem = this.linearLayoutManager.findLastVisibleItemPosition();
	}

	@Override
	public void onScrollStateChanged(int state) {

		super.onScrollStateChanged(state);
		// With 20 items, a last visible position of 19 gives 19 + 1 == 20, so the callback fires
		// once scrolling goes idle; getAdapter() must be non-null here.
		if (state == RecyclerView.SCROLL_STATE_IDLE
				&& lastVisibleItem + 1 == getAdapter().getItemCount()) {
			// 此时是停止状态
			if (loadMoreListener != null) {
				loadMoreListener.onLoadMore();
			}
		}

	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Unregistering from the previous adapter stops it from toggling this view's empty state
		// after it is replaced.
		if (observedAdapter != null) {
			observedAdapter.unregisterAdapterDataObserver(emptyObserver);
		}
		observedAdapter = adapter;
		super.setAdapter(adapter);

		final Adapter oldAdapter = adapter;
		if (oldAdapter != null) {
			oldAdapter.registerAdapterDataObserver(emptyObserver);
		}
		// Syncs visibility right away; if setEmptyView has not been called yet, nothing changes
		// until the next onChanged.
		emptyObserver.onChanged();

	}

	/*为Recyclerview设置空view*/
	public void setEmptyView(View view) {
		emptyView = view;
	}

	/**
	 * Only onChanged is overridden, so only notifyDataSetChanged and setAdapter update the empty
	 * view; item-range notifications leave it as it is.
	 */
	private AdapterDataObserver emptyObserver = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			Adapter adapter = getAdapter();
			if (adapter != null && emptyView != null) {
				if (adapter.getItemCount() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/* 定义load more事件监听 */
	interface onLoadMoreListener {
		public void onLoadMore();
	}

	public void setLoadMoreListener(onLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}
}
