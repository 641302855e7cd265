/*
 * Screen listing album shares: a single share when the launching intent carries a shareId,
 * otherwise the signed-in user's shares loaded page by page. onCreate registers for publish
 * events, starts the first load and wires up the list. Refresh, load-more and publish events all
 * lead back to loadAlbum through the shared page and loadingMore fields. Responses for task 5652
 * replace or append the adapter's data depending on loadingMore, and the page size decides whether
 * the list calls j or h.
 */
package com.calrofen.groupon.core.user.album;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.core.discover.DiscoverManager;
import com.calrofen.groupon.core.discover.DiscoverRecyclerViewAdapter;
import com.calrofen.groupon.core.discover.ui.DiscoverClickListener;

public class MyAlbumActivity extends BaseActivity implements ResponseListener, EventListener {
    /**
     * These fields are package-private so that the view binder and the listener classes in this
     * package can assign and read them.
     */
    @Bind(R.id.tv_my_album) TextView title;
    @Bind(R.id.recycler_my_album) UltimateRecyclerView recyclerView;

    /**
     * Re-read from the intent on each loadAlbum call; null selects paged user-share mode.
     */
    private String shareId;

    @OnClick(R.id.iv_my_album_back)
    public void back() {
        finish();
    }

    /**
     * Page of user shares, starting at 1. Load-more increments it before loading and refresh
     * resets it to 1; single-share mode does not pass it.
     */
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        ButterKnife.bind(this);

        // reload the album when the publish event fires
        EventBus.getInstance().register(this, "publish_eventsource", 14593);
        // loadAlbum must run before setupViews, which reads the shareId it sets to choose between
        // enabling refresh and load-more and disabling swipe.
        loadAlbum();

        setupViews();
    }

    final void loadAlbum() {
        shareId = getIntent().getStringExtra("shareId");
        if (shareId != null) {
            DiscoverManager.getInstance().loadShare(this, shareId);
        } else {
            // getUserInfo() is dereferenced directly, so a signed-in user is required in this
            // branch.
            DiscoverManager.getInstance().loadUserShares(this, UserManager.getInstance().getUserInfo().userId, page);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same name and code as the registration in onCreate.
        EventBus.getInstance().unregister(this, "publish_eventsource", 14593);
        ButterKnife.unbind(this);
    }

    private DiscoverRecyclerViewAdapter adapter;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    private void setupViews() {
        DiscoverClickListener clickListener = new DiscoverClickListener();
        // The title's click listener gets a callback that calls b(0) on the list.
        clickListener.setCallback(new ScrollToTopCallback(this));

        title.setOnClickListener(clickListener);

        initRecyclerView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DiscoverRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        // The loading-more row is inflated against recyclerView for its layout params but not
        // attached to it (false).
        adapter.setLoadMoreView(getLayoutInflater().inflate(R.layout.view_loading_more, recyclerView, false));

        // Created in both modes because onUpdate calls it even when a single share is shown.
        refreshListener = new AlbumRefreshListener(this);

        // Only paged mode gets the refresh and load-more listeners; a single share instead calls
        // setEnabled(false) on the list's d.
        if (shareId == null) {
            recyclerView.a(refreshListener);
            recyclerView.a(new AlbumLoadMoreListener(this));
        } else {
            recyclerView.d.setEnabled(false);
        }
    }

    /**
     * True while the pending request is a load-more, so onResponse appends rather than replaces;
     * the listeners set it before each load.
     */
    boolean loadingMore;

    @Override
    public void onUpdate(EventMessage event) {
        // Any publish event reloads from page 1; in single-share mode this reloads the same share
        // and still calls h on the list.
        refreshListener.onRefresh();
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        // Only results with code 0 are handled here, after the base-class call.
        if (result.code == 0) {
            switch (result.taskId) {
                case 5652:
                    DiscoverManager.DiscoverDetailResponse response = (DiscoverManager.DiscoverDetailResponse) result.data;
                    // The empty state appears only for a first load or refresh with no items; an
                    // empty load-more page keeps the existing list.
                    if (!loadingMore && response.items.size() <= 0) {
                        showLoadState(LoadState.EMPTY);
                    }

                    // a page with fewer than 10 entries is the last one
                    if (shareId == null) {
                        // With 7 items j is called, and with 10 h is called; a full last page of
                        // exactly 10 therefore allows one more load-more that may return no items.
                        if (response.items.size() < 10) {
                            recyclerView.j();
                        } else {
                            recyclerView.h();
                        }
                    }

                    // Nothing in this method resets loadingMore, so it keeps its value until a
                    // listener changes it.
                    if (loadingMore) {
                        adapter.addData(response.items);
                    } else {
                        adapter.setData(response.items);
                    }
                    break;
            }
        }
    }
}
