/*
 * Displays search suggestions in one list whose adapter receives both hot keywords from the server
 * and up to ten recent keywords from the local HistoryDynamicSearchHelper store. onCreate requests
 * hot searches from MerchantSearchManager and subscribes to bus event 116 on "merchant_search".
 * onCreateView builds the list, onResponse later pushes the returned keywords into the adapter,
 * and onUpdate rebuilds the history part whenever the event arrives. loadHistory also mirrors the
 * history into the shared SearchResults.articleResults list, and applyKeyword copies a tapped
 * keyword into the host activity's search box. onDestroy drops the binding and the subscription.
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
import com.calrofen.groupon.db.bean.HistoryDynamicSearchBean;
import com.calrofen.groupon.db.helper.HistoryDynamicSearchHelper;

import java.util.ArrayList;
import java.util.List;

public class MerchantDynamicSearchFragment extends BaseFragment implements ResponseListener, EventListener {
    /**
     * Set by ButterKnife.bind in onCreateView and nulled by ButterKnife.unbind in onDestroy, so it
     * is usable only between those calls.
     */
    @Bind(R.id.rcl_merchant_news_hot_search)
    RecyclerView hotSearch;

    private TextViewLinearLayoutAdapter adapter;
    private HotSearchBean hotSearchBean = new HotSearchBean();
    /**
     * Filled by loadHistory. The same list object is given to the adapter, so onUpdate refills it
     * in place instead of replacing it.
     */
    private ArrayList<String> historyKeywords = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes 3 where the news and shop fragments pass 2 and 1; the result comes back through
        // onResponse with this fragment as listener.
        MerchantSearchManager.getInstance().loadHotSearch(this, 3);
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
        adapter.setHistory(historyKeywords, 3);
        hotSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new DynamicItemClickListener(this));

        return view;
    }

    private void loadHistory() {
        if(!HistoryDynamicSearchHelper.getInstance().isEmpty()) {
            SearchResults.getInstance().articleResults.clear();
            // With 15 stored rows the loop takes i from 14 down to 5, which gives ten keywords;
            // with 3 rows the i >= 0 test stops it after 2, 1, 0.
            List<HistoryDynamicSearchBean> list = HistoryDynamicSearchHelper.getInstance().findAll();
            // newest first, at most 10 entries
            for(int i = list.size() - 1; i > list.size() - 11 && i >= 0; i--) {
                historyKeywords.add(list.get(i).getKeyword());
            }
            SearchResults.getInstance().articleResults.addAll(historyKeywords);
        }
    }

    private void setupHotSearch() {
        hotSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TextViewLinearLayoutAdapter(getActivity(), hotSearchBean.keywords);
        adapter.setHistory(historyKeywords, 3);
        hotSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new DynamicItemClickListener(this));
    }

    void applyKeyword(View view) {
        // Any other view or host is ignored, so the casts below cannot fail.
        if(view instanceof TextView && getActivity() instanceof NewMerchantSearchActivity) {
            TextView keyword = (TextView) view;
            NewMerchantSearchActivity parent = (NewMerchantSearchActivity) getActivity();
            parent.editText.setText(keyword.getText().toString());
            parent.keyword = keyword.getText().toString();
        }
    }

    @Override
    public final void onResponse(ResponseResult result) {
        super.onResponse(result);

        // Any non-zero code leaves the current keywords on screen.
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
        // loadHistory only appends, so without this clear each event would duplicate the entries.
        historyKeywords.clear();
        loadHistory();
        adapter.notifyDataSetChanged();
    }



}
