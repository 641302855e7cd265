/*
 * Shows hot searches as a three-column grid and recent keywords as a separate vertical list, each
 * list with its own adapter. onCreate requests the hot set from MerchantSearchManager and
 * subscribes to event 116 on "merchant_search". onCreateView loads up to ten keywords from
 * HistoryShopSearchHelper, newest first, and wires both lists. onResponse replaces the grid data
 * on success, while onUpdate reloads only the history list. loadHistory also copies the keywords
 * into the shared SearchResults.shopResults list. applyKeyword writes a tapped keyword into the
 * host activity's search box, and onDestroy undoes the binding and the subscription.
 */
package com.calrofen.groupon.core.merchant.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.calrofen.groupon.core.merchant.adapter.ThreeGridAdapter;
import com.calrofen.groupon.db.bean.HistoryShopSearchBean;
import com.calrofen.groupon.db.helper.HistoryShopSearchHelper;

import java.util.ArrayList;
import java.util.List;

public class MerchantShopSearchFragment extends BaseFragment implements ResponseListener, EventListener {
    /**
     * The hot and history lists are bound in onCreateView and nulled again by ButterKnife.unbind
     * in onDestroy.
     */
    @Bind(R.id.rcl_merchant_shop_hot_search)
    RecyclerView hotSearch;
    @Bind(R.id.rcl_merchant_shop_history_search)
    RecyclerView historySearch;

    /**
     * Receives the whole HotSearchBean rather than a keyword list, and is the adapter that
     * onResponse updates.
     */
    private ThreeGridAdapter hotAdapter;
    /**
     * Backed by historyKeywords and refreshed by onUpdate.
     */
    private TextViewLinearLayoutAdapter historyAdapter;
    private HotSearchBean hotSearchBean = new HotSearchBean();
    private ArrayList<String> historyKeywords = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes 1 where the dynamic and news fragments pass 3 and 2.
        MerchantSearchManager.getInstance().loadHotSearch(this, 1);
        EventBus.getInstance().register(this, "merchant_search", 116);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_shop_search, container, false);
        ButterKnife.bind(this, view);

        loadHistory();

        hotSearch.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        hotAdapter = new ThreeGridAdapter(hotSearchBean);
        hotSearch.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new ThreeGridClickListener(this));
        historySearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The extra (byte) 0 argument selects a different constructor from the one the other
        // search fragments use, and no history is attached through setHistory here.
        historyAdapter = new TextViewLinearLayoutAdapter(getActivity(), historyKeywords, (byte) 0);
        historySearch.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new TextViewLinearClickListener(this));

        return view;
    }

    private void loadHistory() {
        if(!HistoryShopSearchHelper.getInstance().isEmpty()) {
            SearchResults.getInstance().shopResults.clear();
            // 查出历史记录的list
            List<HistoryShopSearchBean> list = HistoryShopSearchHelper.getInstance().findAll();
            // For 10 or fewer rows the i >= 0 test ends the loop, so every row is taken; for 20
            // rows i runs from 19 down to 10.
            for(int i = list.size() - 1; i > list.size() - 11 && i >= 0; i--) {
                // 将数据库查词到的放进LinearLayout中
                historyKeywords.add(list.get(i).getKeyword());
            }
            SearchResults.getInstance().shopResults.addAll(historyKeywords);
        }
    }

    private void setupHotSearch() {
        hotSearch.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        hotAdapter = new ThreeGridAdapter(hotSearchBean);
        hotSearch.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new ThreeGridClickListener(this));
        historySearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyAdapter = new TextViewLinearLayoutAdapter(getActivity(), historyKeywords, (byte) 0);
        historySearch.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new TextViewLinearClickListener(this));
    }

    void applyKeyword(View view) {
        // Other views or hosts are skipped, so the casts below cannot fail.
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

        if (result.code == 0) {
            hotSearchBean = (HotSearchBean) result.data;
            // Any non-zero code leaves the grid as it was.
            hotAdapter.setData(hotSearchBean);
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
        historyKeywords.clear();
        loadHistory();
        // Only the history adapter is redrawn; the hot grid keeps its data.
        historyAdapter.notifyDataSetChanged();
    }




}
