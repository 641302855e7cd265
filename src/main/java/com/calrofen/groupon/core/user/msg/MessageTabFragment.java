/*
 * One page of the message list. Its type id comes from the arguments the pager adapter sets, which
 * is the page position. That id picks the list adapter's mode and is sent with the page number in
 * each list request. Replies with task id 1286 either replace the rows or, while loading more,
 * append to them.
 */
package com.calrofen.groupon.core.user.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.user.message.MessageListResponse;
import com.calrofen.groupon.core.user.MessageRequestManager;
import com.calrofen.groupon.api.ResponseListener;

public class MessageTabFragment extends BaseFragment {

	@Bind(R.id.id_message_recyclerview)
	UltimateRecyclerView mPointsListView;

	private MessageListAdapter adapter;
	private LinearLayoutManager layoutManager;
	private int typeId;

	/**
	 * page is sent with each request. isLoadingMore makes onResponse append instead of replace,
	 * and hasNoMore records whether the last reply had no rows.
	 */
	int page = 1;
	boolean isLoadingMore = false;
	boolean hasNoMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_message_tab, parent, false);
		ButterKnife.bind(this, root);
		Bundle bundle = getArguments();
		if (bundle != null) {
			typeId = bundle.getInt(MessageTabFragmentAdapter.TYPE_ID_KEY);
		}
		initList();
		requestData();
		return root;
	}

	final void requestData() {
		MessageRequestManager.getInstance().requestMessageList(this, page, typeId);
	}

	private void initList() {
		initRecyclerView(mPointsListView);

		layoutManager = new LinearLayoutManager(getActivity());

		// Type 0 gives adapter mode 0, and any other type gives mode 1.
		int i = typeId == 0 ? 0 : 1;
		adapter = new MessageListAdapter(getActivity(), i);

		mPointsListView.a(true);
		mPointsListView.a(layoutManager);
		mPointsListView.a(adapter);

		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		// Inflated against mPointsListView.b only to get layout params; attachToRoot false keeps
		// it from being added to that parent here.
		View loadMore = layoutInflater.inflate(R.layout.view_loading_more, mPointsListView.b, false);
		adapter.d(loadMore);

		mPointsListView.h();
		mPointsListView.a(new RefreshListener(this));
		mPointsListView.a(new LoadMoreListener(this));
	}

	@Override
	public void onResponse(ResponseListener.ResponseResult event) {
		switch (event.taskId) {
		// message list response
		case 1286:
			MessageListResponse rsp = (MessageListResponse) event.data;
			// A missing or failed reply keeps the rows already shown and shows the no-result state
			// only when the list is already empty.
			if (rsp == null || rsp.code != 0) {
				if (adapter.dataList.size() == 0) {
					showLoadState(LoadState.LOAD_NO_RESULT);
				}
				return;
			}
			if (isLoadingMore == false) {
				adapter.clearData();
			}

			if (rsp.messageList.size() > 0) {
				adapter.dataList.addAll(rsp.messageList);
				if (isLoadingMore == false) {
					mPointsListView.b(false);
					layoutManager.scrollToPosition(0);
				}
				adapter.notifyDataSetChanged();
				hasNoMore = false;
			} else {
				// Example: a refresh that returns zero rows has just cleared the list, so dataList
				// is empty and the no-result state appears.
				adapter.notifyDataSetChanged();
				if (adapter.dataList.size() == 0) {
					showLoadState(LoadState.LOAD_NO_RESULT);
				}
				mPointsListView.j();
				hasNoMore = true;
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

}
