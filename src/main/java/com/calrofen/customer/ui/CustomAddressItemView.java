/*
 * Address field row that shows a key label with either a read-only value or an editable field, and
 * reads back whichever holds text.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrofen.customer.R;

/**
 * 用来展示收货地址信息的 item 通过设置不同的 page 状态来设置
 * 
 */
public class CustomAddressItemView extends FrameLayout {
	public EditText mValueEdit;
	public TextView mValueView;
	public TextView mKeyView;

	public CustomAddressItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public CustomAddressItemView(Context context) {
		super(context);
		initUI();
	}

	public void initUI() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.customview_address_detail_item, this);
		mKeyView = (TextView) findViewById(R.id.custom_item_key);
		mValueEdit = (EditText) findViewById(R.id.custom_item_edit);
		mValueView = (TextView) findViewById(R.id.custom_item_value);
	}

	/**
	 * 设置只显示文字状态
	 */
	public void setContentShowState() {
		// INVISIBLE rather than GONE keeps the row's size the same in both states.
		mValueEdit.setVisibility(View.INVISIBLE);
		mValueView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置可编辑状态
	 */
	public void setEditShowState() {
		// Removing the background makes the edit field look like the plain value text it replaces.
		mValueEdit.setBackground(null);
		mValueEdit.setVisibility(View.VISIBLE);
		mValueView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 获取输入信息
	 */
	public String getText() {
		// The edit field's text wins whenever its getText returns non-null, even if it is empty;
		// the read-only value is used only when the edit field returns null.
		String result = null;
		if (mValueEdit.getText() != null)
			result = mValueEdit.getText().toString();
		if (mValueView.getText() != null && result == null)
			result = mValueView.getText().toString();
		return result;
	}
}
