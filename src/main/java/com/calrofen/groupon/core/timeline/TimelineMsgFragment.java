/*
 * Shows a paged list of album messages in a recycler view, fed by TimelineRequester callbacks.
 * onCreateView binds the views, builds the adapter and layout manager, registers load-more and
 * refresh listeners built with this fragment, and then requests the current page. onResponse
 * handles task 1029 only. It replaces or appends adapter.items depending on isLoadingMore, and
 * sets reachedEnd when a page comes back empty. page, isLoadingMore and reachedEnd are
 * package-visible fields.
 */
package com.calrofen.groupon.core.timeline;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.timeline.album.AlbumMessageList;

/**
 * Paged list of album messages. Results arrive later through onResponse, not as a return value from
 * loadData.
 */
public class TimelineMsgFragment extends BaseFragment {
    @Bind(R.id.id_album_recyclerview)
    UltimateRecyclerView mAlbumListView;

    private TimelineMsgListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * loadData sends whatever value page holds; nothing in this class changes it, so it stays at 1
     * unless other code changes it.
     */
    int page = 1;
    boolean isLoadingMore = false;
    boolean reachedEnd = false;

    @OnClick(R.id.id_album_back)
    public void onUsrBack() {
        Activity activity = getActivity();
        activity.finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_album, container, false);
        // Binding must happen before setupRecyclerView, which reads mAlbumListView at once.
        ButterKnife.bind(this, v);

        setupRecyclerView();
        // The request goes out only after the adapter exists, because onResponse writes straight into
        // adapter.items.
        loadData();

        return v;
    }

    /**
     * Passes this fragment as the listener, so the page arrives later in onResponse.
     */
    final void loadData() {
        TimelineRequester.getInstance().requestShareMessages(this, page);
    }
    private void setupRecyclerView() {
        initRecyclerView(mAlbumListView);

        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new TimelineMsgListAdapter(getActivity());

        mAlbumListView.a(true);
        mAlbumListView.a(layoutManager);

        mAlbumListView.a(adapter);
        // The footer is inflated with mAlbumListView.b as its parent but not attached, so it gets
        // layout params without being added to that view.
        adapter.d(getActivity().getLayoutInflater().inflate(R.layout.view_loading_more, mAlbumListView.b, false));

        mAlbumListView.h();
        mAlbumListView.a(new LoadMoreListener(this));
        mAlbumListView.a(new RefreshListener(this));
    }

    @Override
    public void onResponse(ResponseResult event) {
        if(event.taskId == 1029) {
            AlbumMessageList amList = (AlbumMessageList) event.data;
            // A null list or a nonzero status goes to the else branch, which keeps any items
            // already shown.
            if(amList != null && amList.status == 0) {
                // Outside a load-more the list is replaced. During a load-more, new messages are
                // appended to the items already shown.
                if(!isLoadingMore)
                    adapter.clearItems();

                // With status 0, messages is dereferenced directly, so it must not be null.
                if(amList.messages.size() > 0) {
                    adapter.items.addAll(amList.messages);
                    adapter.notifyDataSetChanged();
                    if(!isLoadingMore) {
                        // The scroll to position 0 runs only for a fresh or refreshed load; an
                        // appended page keeps the user's scroll position.
                        mAlbumListView.b(false);
                        layoutManager.scrollToPosition(0);
                    }
                    reachedEnd = false;
                }
                else {
                    // The notify is still needed with no new messages, because clearItems may just
                    // have emptied the list. The no-result state appears only when nothing is
                    // left. For example, an empty refresh shows it, while an empty page 3 after 40
                    // items keeps those items.
                    adapter.notifyDataSetChanged();
                    if(adapter.items.size() == 0)
                        setLoadState(BaseFragment.LoadState.LOAD_NO_RESULT);
                    mAlbumListView.j();
                    reachedEnd = true;
                }
            }
            else {
                // A failed response leaves existing items in place and shows the no-result state
                // only when the list is already empty.
                if(adapter.items.size() == 0)
                    setLoadState(BaseFragment.LoadState.LOAD_NO_RESULT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
