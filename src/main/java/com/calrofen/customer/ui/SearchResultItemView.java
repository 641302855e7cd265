/*
 * Displays one search result row by inflating the search-result layout into this LinearLayout and
 * caching its child views in initUI, which the constructor runs. initData must be called after
 * construction: it sets a fixed voucher title and attaches the click handlers. Clicking the header
 * area does nothing, and clicking the body opens PreferentialDetailActivity.
 */
package com.calrofen.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.customer.activity.PreferentialDetailActivity;

public class SearchResultItemView extends LinearLayout {
    private  View mBodyContainer;
	private ImageView mTargetImageView;
    private TextView mTitle;
    private ViewGroup mHeaderViewContainer;
    private View mDividerArea;

    public SearchResultItemView(Context context) {
        super(context);
        initUI();
    }

    private void initUI() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated views as children of this layout, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.item_search_result_list, this);
        mTargetImageView = (ImageView) findViewById(R.id.iv_img);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mHeaderViewContainer = (ViewGroup) findViewById(R.id.item_header);
        mBodyContainer = findViewById(R.id.bodyContainer);
        mDividerArea = findViewById(R.id.dividerArea);
    }

    /**
     * Nothing here reads item data, so every row set up this way shows the same title and opens
     * the same screen.
     */
    public void initData() {
        mTitle.setText("饮品代金券（30元）");
        mHeaderViewContainer.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        });
        mBodyContainer.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // No extras are put on the intent; the detail screen is started with only its
                // class name.
                Intent intent = new Intent(getContext(), PreferentialDetailActivity.class);
                getContext().startActivity(intent);
            }
        });
    }
}
