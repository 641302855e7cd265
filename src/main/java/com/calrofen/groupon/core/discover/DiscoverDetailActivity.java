/*
 * Shows the detail of one discover share in a vertical list. The activity reads a share id and a
 * comment id from the launching intent and asks DiscoverManager for the share detail, passing
 * itself as listener. It then gives the recycler a linear layout and a fresh adapter. When the
 * response arrives, its items fill the adapter and the stored comment id is handed on.
 */
package com.calrofen.groupon.core.discover;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseActivity;

public class DiscoverDetailActivity extends BaseActivity implements ResponseListener {
    private DiscoverRecyclerViewAdapter adapter;
    private String commentId;

    @Bind(R.id.recy_discover_detail)
    UltimateRecyclerView recyclerView;

    @OnClick(R.id.iv_discover_detail_back)
    public void back(){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_discover_detail);
        // Binding must come after setContentView, because the views are looked up in the content
        // that call inflates.
        ButterKnife.bind(this);

        String shareId=getIntent().getStringExtra("shareId");
        commentId=getIntent().getStringExtra("commentId");

        // The adapter is created after the request is sent; onResponse writes into that adapter.
        DiscoverManager.getInstance().requestShareDetail(this, shareId);
        recyclerView.a(new LinearLayoutManager(this));
        adapter = new DiscoverRecyclerViewAdapter(this);
        recyclerView.a(adapter);

    }

    private void setupRecyclerView(){
        recyclerView.a(new LinearLayoutManager(this));
        adapter = new DiscoverRecyclerViewAdapter(this);
        recyclerView.a(adapter);
    }

    @Override
    public final void onResponse(ResponseResult result) {
        super.onResponse(result);
        // The payload is cast to DiscoverDetailResponse, so the request must answer with that
        // type.
        DiscoverManager.DiscoverDetailResponse response=(DiscoverManager.DiscoverDetailResponse)result.data;
        adapter.setItems(response.items);
        adapter.setCommentId(commentId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
