/*
 * Fills one list with hot keywords fetched from the server and up to ten recent keywords read from
 * the HistoryNewsSearchHelper store, both handed to a single TextViewLinearLayoutAdapter. onCreate
 * requests the hot set from MerchantSearchManager and listens for event 116 on "merchant_search".
 * onCreateView then loads history and builds the list, onResponse feeds in hot keywords on
 * success, and each event makes onUpdate reload history and redraw. History is also copied into
 * the shared SearchResults.dealResults list. applyKeyword puts a tapped keyword into the host's
 * search box, and onDestroy reverses the binding and the subscription.
 */
package com.calrofen.groupon.core.merchant.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.search.HotSearchBean;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.merchant.adapter.TextViewLinearLayoutAdapter;
import com.calrofen.groupon.db.bean.HistoryNewsSearchBean;
import com.calrofen.groupon.db.helper.HistoryNewsSearchHelper;

import java.util.ArrayList;
import java.util.List;

public class MerchantNewsSearchFragment extends BaseFragment implements ResponseListener, EventListener {
    @Bind(R.id.rcl_merchant_news_hot_search)
    RecyclerView hotSearch;

    private TextViewLinearLayoutAdapter adapter;
    private HotSearchBean hotSearchBean = new HotSearchBean();
    /**
     * Newest first and capped at ten. It is shared by reference with the adapter through
     * setHistory, so onUpdate refills this same object rather than replacing it.
     */
    private ArrayList<String> historyKeywords = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for hot searches with 2; the answer arrives in onResponse with this fragment as
        // listener.
        MerchantSearchManager.getInstance().loadHotSearch(this, 2);
        EventBus.getInstance().register(this, "merchant_search", 116);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_news_search, container, false);
        ButterKnife.bind(this, view);

        loadHistory();

        hotSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TextViewLinearLayoutAdapter(getActivity(), hotSearchBean.keywords);
        adapter.setHistory(historyKeywords, 2);
        hotSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsItemClickListener(this));

        return view;
    }

    private void loadHistory() {
        if(!HistoryNewsSearchHelper.getInstance().isEmpty()) {
            // Emptied here and refilled from historyKeywords after the loop.
            SearchResults.getInstance().dealResults.clear();
            // 查出历史记录的list
            List<HistoryNewsSearchBean> list = HistoryNewsSearchHelper.getInstance().findAll();
            // The cap comes from i > size - 11: for 12 rows i runs from 11 down to 2, which gives
            // ten keywords.
            for(int i = list.size() - 1; i > list.size() - 11 && i >= 0; i--) {
                // 将数据库查词到的放进LinearLayout中
                historyKeywords.add(list.get(i).getKeyword());
            }
            SearchResults.getInstance().dealResults.addAll(historyKeywords);
        }
    }

    private void setupHotSearch() {
        hotSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TextViewLinearLayoutAdapter(getActivity(), hotSearchBean.keywords);
        adapter.setHistory(historyKeywords, 2);
        hotSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsItemClickListener(this));
    }

    void applyKeyword(View view) {
        if(view instanceof TextView && getActivity() instanceof NewMerchantSearchActivity) {
            TextView keyword = (TextView) view;
            NewMerchantSearchActivity parent = (NewMerchantSearchActivity) getActivity();
            parent.editText.setText(keyword.getText().toString());
            // The text is stored in the activity's keyword field as well as shown in its edit box.
            parent.keyword = keyword.getText().toString();
        }
    }

    @Override
    public final void onResponse(ResponseResult result) {
        super.onResponse(result);

        if (result.code == 0) {
            hotSearchBean = (HotSearchBean) result.data;
            adapter.setHotKeywords(hotSearchBean.keywords);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        EventBus.getInstance().unregister(this, "merchant_search", 116);
    }

    @Override
    public void onUpdate(EventMessage message) {
        // Cleared first because loadHistory only appends.
        historyKeywords.clear();
        loadHistory();
        adapter.notifyDataSetChanged();
    }



}
