/*
 * Displays the merchants of one ranking item, page by page. onCreate reads the RankingItem from
 * the arguments. onCreateView binds the views, sets the label, configures the list with a
 * load-more view and listeners, then schedules the first load 300 ms later. Task 514 responses
 * become messages for a main-looper handler, and pendingRefresh marks each one as a first page or
 * a further page. While started, the fragment also listens on "ranking_eventsource" for type 769.
 */
package com.calrofen.groupon.core.ranking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.e_2;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.common.RankingItem;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;

public class RankingItemFragment extends BaseFragment implements EventListener {
	RankingItem rankingItem;
	int page = 1;
	public static final int MSG_RANKING_PAGE = 256;
	public static final int MSG_RANKING_PAGE_MORE = 257;
	/**
	 * Chooses the message type for the next task-514 response: true yields MSG_RANKING_PAGE_MORE.
	 * It is reset to false after every such response, so one setting covers exactly one reply.
	 */
	boolean pendingRefresh = false;
	private Handler handler = new RankingItemHandler(this, Looper.getMainLooper());
	RankingMerchantListAdapter merchantAdapter;
	@Bind(R.id.id_rak_urv) UltimateRecyclerView mRankingList;
	@Bind(R.id.id_ranking_label) TextView mRankingLabel;

	final void scheduleLoad() {
		// The ScheduleLoadTask, which receives this fragment, runs on the main-looper handler
		// after 300 ms.
		this.handler.postDelayed(new ScheduleLoadTask(this), 300L);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    if (getArguments() != null) {
	        rankingItem = (RankingItem) getArguments().getSerializable(RankingItemActivity.KEY_RANKING_ITEM);
	    }
	}
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    ButterKnife.unbind(this);
	}
	@OnClick(R.id.id_rak_back) public void onRakBackClicked() {
	    getActivity().finish();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.fragment_ranking_item, container, false);
	    ButterKnife.bind(this, view);
	    // rankingItem is set only when arguments exist, so this line needs the fragment to have
	    // been created with the KEY_RANKING_ITEM argument.
	    mRankingLabel.setText(rankingItem.name);
	    setupList();
	    scheduleLoad();
	    return view;
	}
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {

	        case R.id.id_rak_back:
	        getActivity().finish();
	        break;

	        default:
	        break;
	    }
	}
	@Override
	public void onStart() {
	    super.onStart();
	    // Registration spans onStart to onStop, so onUpdate runs only while the fragment is
	    // started.
	    EventBus.getInstance().register(this, "ranking_eventsource", 769);
	}
	@Override
	public void onStop() {
	    super.onStop();
	    EventBus.getInstance().unregister(this, "ranking_eventsource", 769);
	}
	@Override
	public void onResponse(ResponseResult evt) {
	    super.onResponse(evt);
	    switch (evt.taskId) {
	        case 514:
	        Message msg = Message.obtain();
	        // For example, if pendingRefresh was set before this reply, the handler receives
	        // what=257; otherwise it receives 256.
	        msg.what = (pendingRefresh ? MSG_RANKING_PAGE_MORE : MSG_RANKING_PAGE);
	        msg.obj = evt.data;
	        handler.sendMessage(msg);
	        pendingRefresh = false;
	        break;

	    }
	}
	private void setupList() {
	    initRecyclerView(mRankingList);
	    merchantAdapter = new RankingMerchantListAdapter();
	    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
	    mRankingList.a(layoutManager);
	    mRankingList.a(merchantAdapter);
	    mRankingList.a(true);
	    View loadingMoreView = getActivity().getLayoutInflater().inflate(R.layout.view_loading_more,
	            mRankingList.b, false);
	    // The loading-more view is inflated against mRankingList.b with attach set to false, so it
	    // gets layout params without being added there. It is then handed to merchantAdapter.d.
	    merchantAdapter.d(loadingMoreView);
	    mRankingList.j();
	    mRankingList.a(new RankingLoadMoreListener(this));
	    e_2 listTouchListener = new e_2(mRankingList.b, new RankingTouchListener(this));
	    mRankingList.b.addOnItemTouchListener(listTouchListener);
	}
	@Override
	public void onUpdate(EventMessage busEvent) {
	    switch (busEvent.type) {

	        case 769:
	        // On event 769, once a holder has been recorded at position 0, the references shift
	        // down one slot. The second holder moves to third and the first moves to second, and
	        // firstHolder itself is unchanged.
	        if (merchantAdapter.firstHolder != null) {
	            merchantAdapter.thirdHolder = merchantAdapter.secondHolder;
	            merchantAdapter.secondHolder = merchantAdapter.firstHolder;
	        }
	        break;

	    }
	}
}
