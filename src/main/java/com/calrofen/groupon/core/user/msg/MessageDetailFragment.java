/*
 * Displays one message from the extras of the host activity's intent: a serialized
 * MessageDetailBean supplies the text and id, and a separate string gives the avatar URL. On view
 * creation it asks MessageRequestManager for the detail by id, then finds the views and fills
 * them. onDestroy releases the shared manager.
 */
package com.calrofen.groupon.core.user.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.user.message.MessageDetailBean;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.user.MessageRequestManager;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.ui.CircleImageView;

public class MessageDetailFragment extends BaseFragment {

	private CircleImageView iconView;
	private TextView contentView;

	private MessageDetailBean messageDetail;
	private String headUrl;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_detail, container, false);

		// Reads the activity's intent, not the fragment arguments, so the activity must be started
		// with a MessageDetailBean under "message_detail". Without it, messageDetail stays null
		// and reading its id throws.
		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			messageDetail = (MessageDetailBean) extras.getSerializable("message_detail");
			headUrl = extras.getString("message_head_url");
		}
		MessageRequestManager.getInstance().requestMessageDetail(this, messageDetail.id);
		initViews(view);
		bindData();
		return view;
	}

	public void initViews(View view) {
		contentView = (TextView) view.findViewById(R.id.message_detail_content);
		iconView = (CircleImageView) view.findViewById(R.id.message_detail_icon);
		view.findViewById(R.id.id_msg_detail_back).setOnClickListener(new BackClickListener(this));
	}

	public void bindData() {
		contentView.setText(messageDetail.content);
		ImageLoader.getInstance().displayImage(headUrl, iconView, 0);
	}

	@Override
	public void onResponse(ResponseListener.ResponseResult event) {
		super.onResponse(event);
		switch (event.taskId) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageRequestManager.getInstance().release();
	}
}
