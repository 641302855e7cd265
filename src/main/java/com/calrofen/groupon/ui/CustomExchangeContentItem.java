/*
 * A row that inflates a title, content and price layout. setText fills each of the three fields or
 * hides any field whose value is empty.
 */
package com.calrofen.groupon.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;

public class CustomExchangeContentItem extends LinearLayout{

	private TextView mTitle;
	private TextView mContent;
	private TextView mPrice;
	
	public CustomExchangeContentItem(Context context) {
		super(context);
		initUI();
	}

	public CustomExchangeContentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	@SuppressLint("NewApi")
	public CustomExchangeContentItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initUI();
	}
	
	public void initUI(){
		LayoutInflater.from(getContext()).inflate(R.layout.item_exchange_detail_content, this);
		mTitle = (TextView)findViewById(R.id.id_detail_title);
		mContent = (TextView)findViewById(R.id.id_detail_content);
		mPrice = (TextView)findViewById(R.id.id_detail_price);
	}
	
	/**
	 * Null and "" both count as empty, and the matching view is set GONE so it takes no space in
	 * the row.
	 */
	public void setText(String title ,String content,String price){
		if(TextUtils.isEmpty(title)){
			mTitle.setVisibility(View.GONE);
		}else{
			mTitle.setText(title);
		}
		if(TextUtils.isEmpty(content)){
			mContent.setVisibility(View.GONE);
		}else{
			mContent.setText(content);
		}
		if(TextUtils.isEmpty(price)){
			mPrice.setVisibility(View.GONE);
		}else{
			// A price of "30" is shown as "价值：30元".
			mPrice.setText("价值："+price+"元");
		}
	}
	
}
