/*
 * Shows a list of ranking names. onCreateView binds the layout, wires an adapter over rankingData
 * and an item click listener into the list, then asks RankingManager for the ranking list with
 * this fragment as the callback. The response for task 513 travels as a MSG_RANKING_DATA message
 * to a RankingHandler on the main looper. The adapter reads names from rankingData by position.
 */
package com.calrofen.groupon.core.ranking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;
import com.marshalchen.ultimaterecyclerview.e_2;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.common.RankingList;

public class RankingFragment extends BaseFragment {
	public static final int MSG_RANKING_DATA = 256;
	/**
	 * Created up front rather than left null, so the adapter has an object to read before any
	 * response arrives.
	 */
	public RankingList rankingData = new RankingList();
	@Bind(R.id.id_ranking_list) UltimateRecyclerView mRankingRecyclerView;
	/**
	 * Bound to the main looper, so ranking data from onResponse is handled on the UI thread whatever
	 * thread delivered the event.
	 */
	private Handler handler = new RankingHandler(this, Looper.getMainLooper());
	RankingAdapter adapter = null;

	private void requestRanking() {
		RankingManager.getInstance().requestRankingList(this);
	}
	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    ButterKnife.unbind(this);
	}
	@Override
	public void onResponse(ResponseResult evt) {
	    super.onResponse(evt);
	    switch (evt.taskId) {
	        case 513:
	        RankingList rankingList = (RankingList) evt.data;
	        // Message.obtain takes a message from the pool. The list rides in obj so the handler
	        // can apply it on the main thread.
	        Message msg = Message.obtain();
	        msg.what = MSG_RANKING_DATA;
	        msg.obj = rankingList;
	        handler.sendMessage(msg);
	        break;
	    }
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.fragment_ranking, container, false);
	    ButterKnife.bind(this, view);
	    initRecyclerView(mRankingRecyclerView);
	    adapter = new RankingAdapter();
	    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
	    mRankingRecyclerView.a(layoutManager);
	    mRankingRecyclerView.a(adapter);
	    // Item touch handling is registered on mRankingRecyclerView.b through e_2, paired with a
	    // RankingClickListener that holds this fragment.
	    mRankingRecyclerView.b.addOnItemTouchListener(new e_2(mRankingRecyclerView.b, new RankingClickListener(this)));
	    // The request is sent only after the adapter and layout manager are in place.
	    requestRanking();
	    return view;
	}
	class RankingAdapter extends ah {
		public RankingViewHolder createHolder(View itemView) {
		    return null;
		}
		public RankingViewHolder createHolder(ViewGroup parent) {
		    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_ranking, parent, false);
		    return new RankingViewHolder(v);
		}
		@Override
		public int b() {
		    // The count comes from rankingData.items, so the list length follows whatever list the
		    // fragment currently holds.
		    return rankingData.items.size();
		}
		@Override
		public long j(int position) {
		    return 0L;
		}
		@Override
		public RecyclerView.ViewHolder b(View v) {
		    return createHolder(v);
		}
		@Override
		public RecyclerView.ViewHolder b(ViewGroup parent) {
		    return createHolder(parent);
		}
		@Override
		public RecyclerView.ViewHolder c(ViewGroup parent) {
		    return null;
		}
		@Override
		public void a(RecyclerView.ViewHolder holder, int position) {
		}
		public void bindRanking(RankingViewHolder holder, int position) {
		    // position indexes rankingData.items directly, with no header offset.
		    holder.rankingText.setText(rankingData.items.get(position).name);
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
		    bindRanking((RankingViewHolder) h, i);
		}
		class RankingViewHolder extends ag {
			TextView rankingText;
			public RankingViewHolder(View itemView) {
			    super(itemView);
			    this.rankingText = (TextView) itemView.findViewById(R.id.id_raking_item_tv);
			}
		}
	}
}
