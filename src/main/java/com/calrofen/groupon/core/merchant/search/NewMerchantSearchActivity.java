/*
 * Hosts a merchant search screen made of a text box whose input sends paged search requests, a
 * result list fed by MerchantSearchAdapter, and a frame holding four tab fragments, where index 0
 * is the root tab and 1 to 3 are the result tabs. Typing calls search(), whose reply comes back to
 * onResponse because the activity is the listener. selectTab swaps the visible fragment and resets
 * hint, icon, adapter type and decoration. tabIndex, page, keyword and the pending flags are
 * shared state: callers set flags around search(), and onResponse reads and clears them to decide
 * whether to rebuild, replace or append list data.
 */
package com.calrofen.groupon.core.merchant.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.Analytics;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.search.SearchMerchantList;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.merchant.adapter.MerchantSearchAdapter;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;

import java.util.List;

public class NewMerchantSearchActivity extends BaseActivity implements ResponseListener {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NewMerchantSearchActivity.class));
    }

    @Bind(R.id.iv_merchant_search_delete) ImageView deleteText;
    @Bind(R.id.et_merchant_search) EditText editText;
    @Bind(R.id.iv_merchant_search_icon) ImageView icon;
    @Bind(R.id.ulrv_merchant_search) UltimateRecyclerView recyclerView;
    @Bind(R.id.fl_merchant_search) FrameLayout frameLayout;

    /**
     * Index-aligned with hintIds and iconIds, so one tab index picks all three; the same index is
     * sent as the request's type parameter.
     */
    private final Fragment[] fragments = new Fragment[4];
    private int tabIndex = 0;
    private int[] hintIds = {
            R.string.search_merchant_hint,
            R.string.search_merchant_shop_hint,
            R.string.search_merchant_news_hint,
            R.string.search_merchant_dynamic_hint,
    };
    /**
     * Last non-empty text typed; each new adapter receives it in setupAdapter.
     */
    public String keyword;
    private MerchantSearchAdapter adapter;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Result page sent with each request; selectTab, cancel and every text change reset it to 1.
     */
    int page = 1;
    private int[] iconIds = {
            R.drawable.ic_search_merchant,
            R.drawable.ic_merchant_search_shop_icon2,
            R.drawable.ic_merchant_search_news_icon,
            R.drawable.ic_merchant_search_dynamic_icon,
    };
    SearchMerchantList searchResult = new SearchMerchantList();
    /**
     * While true, the next cancel re-runs the search on tab 0 instead of clearing the text;
     * resetAndSearch sets it, and a tab-0 reply or a radio pick clears it.
     */
    public boolean returnToRoot = false;
    /**
     * Read by onResponse: refreshPending and reloadPending make it rebuild the adapter,
     * adapterUpdatePending makes it replace data without any per-tab handling, and notifyPending
     * turns an empty result-tab reply into a list refresh instead of the EMPTY state.
     */
    boolean adapterUpdatePending = false;
    boolean notifyPending = false;
    boolean refreshPending = true;
    boolean reloadPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_search);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the old tab fragments; they are removed so
        // that only the fresh instances made in initContent end up in the frame, not stacked over
        // old ones.
        if (savedInstanceState != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                fragmentManager.beginTransaction().remove(fragments.get(i)).commit();
            }
        }
        initContent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // SearchResults and MerchantSearchManager are singletons, so their data would outlive this
        // screen unless cleared here.
        SearchResults searchResults = SearchResults.getInstance();
        searchResults.shopResults.clear();
        searchResults.dealResults.clear();
        searchResults.articleResults.clear();

        MerchantSearchManager searchManager = MerchantSearchManager.getInstance();
        searchManager.clearInstance();
    }

    private void initContent() {
        ButterKnife.bind(this);
        Analytics.getInstance().trackEvent("普通搜索");
        fragments[0] = new NewMerchantSearchFragment();
        fragments[1] = new MerchantShopSearchFragment();
        fragments[2] = new MerchantNewsSearchFragment();
        fragments[3] = new MerchantDynamicSearchFragment();
        // The fragment was created on the line above, so this check always passes and the root tab
        // is added on start; the other tabs are added only when selectTab first shows them.
        if (!fragments[0].isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_merchant_search, fragments[0]);
            transaction.commitAllowingStateLoss();
        }
        editText.addTextChangedListener(new SearchTextWatcher());
        recyclerView.a(new KeyboardHideListener(this));

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        initRecyclerView(recyclerView);
        recyclerView.a(new LinearLayoutManager(this));
        recyclerView.h();
        setupAdapter();
        recyclerView.a(new LoadMoreListener(this));
        recyclerView.a(new RefreshListener(this));
    }

    void setupAdapter() {
        // Each call builds a new adapter for the current tabIndex and puts it on the list;
        // onResponse calls this again when a refresh is pending, which drops the old data.
        adapter = new MerchantSearchAdapter(this, tabIndex);
        recyclerView.a(adapter);
        adapter.setKeyword(keyword);
        adapter.setSearchTabListener(new SearchTabListener(this));
    }

    /* reset page, clear current list and do search */
    void resetAndSearch(int targetTabIndex) {
        // targetTabIndex counts from the first result tab, while fragment index 0 is the root
        // page, hence the +1: a target of 0 selects fragments[1].
        refreshPending = true;
        reloadPending = true;
        selectTab(targetTabIndex + 1);
        recyclerView.h();
        search(editText.getText().toString());
        // Set after the request is sent, so the next back press or cancel takes the return-to-root
        // path.
        returnToRoot = true;
    }

    private Fragment currentFragment() {
        return fragments[tabIndex];
    }

    public final void selectTab(int fragmentIndex) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment targetFragment = fragments[fragmentIndex];
        if (frameLayout.getVisibility() != View.GONE) {
            // only set animation when the frame layout is visible
            transaction.setCustomAnimations(R.anim.anim_merchant_search_in, R.anim.anim_merchant_search_out);
        }

        // Fragments are only shown and hidden, never replaced, so their pause and resume callbacks
        // are driven by hand; tabIndex still names the outgoing tab at this point.
        fragments[tabIndex].onPause();

        if (targetFragment.isAdded()) {
            targetFragment.onResume();
        } else {
            transaction.add(R.id.fl_merchant_search, targetFragment);
        }
        editText.setHint(hintIds[fragmentIndex]);
        // A new tab starts its paging over from the first page.
        page = 1;

        icon.setImageResource(iconIds[fragmentIndex]);

        adapter.setType(fragmentIndex);

        if (itemDecoration != null) {
            recyclerView.b.removeItemDecoration(itemDecoration);
        }
        // Only the root tab's list gets a divider decoration; for other tabs the old one is
        // removed above and none is added.
        if (fragmentIndex == 0) {
            itemDecoration = new com.marshalchen.ultimaterecyclerview.a.j.a_2(this).a(0xFFF5F5F5).b(getResources().getDimensionPixelSize(R.dimen.merchant_search_decoration)).b();
            recyclerView.a(itemDecoration);
        }


        // setup visibility
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (fragmentIndex != i) {
                // hide() on a page not yet added would create it without a view (its hot-keyword
                // reply then finds no adapter), so only added pages are hidden
                if (fragment.isAdded()) transaction.hide(fragment);
            } else {
                transaction.show(fragment);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, at the risk of the change being lost if the activity is restored.
        transaction.commitAllowingStateLoss();

        // Updated last because the steps above use tabIndex as the outgoing tab.
        tabIndex = fragmentIndex;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Back is always consumed and sent to cancel, so the default back handling never runs; the
        // screen closes only through cancel's finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
            isHandled = true;
        }
        if (!isHandled) {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    @OnClick(R.id.iv_merchant_search_cancel)
    public void cancel() {
        if (returnToRoot) {
            // The outgoing tab is paused here, because the reply's selectTab(0) only sees tab 0.
            currentFragment().onPause();
            // tabIndex is set directly, without selectTab, so the request below is typed as tab 0;
            // the tab-0 branch of onResponse performs the visible switch once the reply arrives.
            tabIndex = 0;
            page = 1;
            search(editText.getText().toString());
            // Makes the reply rebuild the adapter for tab 0 before it loads the results.
            refreshPending = true;
        } else if (!TextUtils.isEmpty(editText.getText().toString())) {
            // Clearing the text fires SearchTextWatcher, which hides the list and shows the tab
            // frame again.
            editText.setText("");
        } else {
            if (tabIndex == 0) {
                finish();
            } else {
                // Event type 115 on the merchant_search channel makes the root fragment uncheck
                // its radio buttons before it is shown again.
                EventBus.getInstance().post(new EventMessage("merchant_search", 115, true));
                selectTab(0);
            }
        }
    }

    @OnClick(R.id.iv_merchant_search_delete)
    public void delete() {
        editText.setText("");
    }

    void search(String newText) {
        // Location is read from the app-wide ZzApp instance at call time; the request carries the
        // current tabIndex as type and the current page.
        MerchantSearchManager searchManager = MerchantSearchManager.getInstance();
        com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
        params.c("_c", "zz");
        params.c("_a", "search");
        params.c("city", ZzApp.getInstance().getLocationInfo().city);
        params.c("lng", ZzApp.getInstance().getLocationInfo().longitude);
        params.c("lat", ZzApp.getInstance().getLocationInfo().latitude);
        params.c("type", String.valueOf(tabIndex));
        params.c("keyword", newText);
        params.c("page", String.valueOf(page));
        // The activity is the response listener, so the reply comes back through onResponse; the
        // search manager is passed along with it.
        NetTask request = new NetTask(6145, ApiConfig.apiPath, params, this, searchManager);
        request.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(request);
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult responseResult) {
        super.onResponse(responseResult);
        // Replies with a non-zero code are ignored, and the list, flags and load state stay as
        // they were.
        if (responseResult.code == 0) {
            searchResult = (SearchMerchantList) responseResult.data;
            // A pending refresh or reload rebuilds the adapter for the current tab and empties it
            // before any data goes in, then clears both flags.
            if (refreshPending || reloadPending) {
                setupAdapter();
                adapter.clear();
                refreshPending = false;
                reloadPending = false;
            }
            // The branches are exclusive and checked in order, so a pending update takes priority
            // over every tab check.
            if (adapterUpdatePending) {
                adapter.setResult(searchResult);
                adapterUpdatePending = false;
            } else if (tabIndex == 0) {
                recyclerView.j();
                adapter.setResult(searchResult);
                // Finishes a cancel that left a result tab: the view switch to tab 0 waits for
                // this reply.
                if (returnToRoot) {
                    returnToRoot = false;
                    selectTab(0);
                }
            } else if (tabIndex == 1 && searchResult.shopList.size() != 0) {
                // Result tabs append pages; a page of fewer than 10 entries, say 7, also calls
                // recyclerView.j() while a full page of 10 does not, and page 1 clears earlier
                // entries first.
                if (searchResult.shopList.size() < 10) {
                    recyclerView.j();
                }
                if (page == 1) adapter.clear();
                adapter.appendResult(searchResult);
            } else if (tabIndex == 2 && searchResult.newsList.size() != 0) {
                if (searchResult.newsList.size() < 10) {
                    recyclerView.j();
                }
                if (page == 1) adapter.clear();
                adapter.appendResult(searchResult);
            } else if (tabIndex == 3 && searchResult.dynamicList.size() != 0) {
                if (searchResult.dynamicList.size() < 10) {
                    recyclerView.j();
                }
                if (page == 1) adapter.clear();
                adapter.appendResult(searchResult);
            } else if (notifyPending) {
                recyclerView.j();
                adapter.notifyDataSetChanged();
                notifyPending = false;
            } else {
                showLoadState(LoadState.EMPTY);
            }
        }
    }

    /**
     * Runs on every text change, so each keystroke sends a new request for the full text.
     */
    private final class SearchTextWatcher implements TextWatcher {
        private SearchTextWatcher() {
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text brings the tab fragments back in place of the list; this also runs when
            // delete or cancel set the text to empty.
            if (TextUtils.isEmpty(s)) {
                deleteText.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                // Any non-empty text restarts the list from page 1 and clears the adapter before
                // the request is sent.
                keyword = s.toString();
                recyclerView.h();
                page = 1;
                adapter.clear();

                deleteText.setVisibility(View.VISIBLE);
                search(s.toString());
                // set the cursor position when search
                editText.setSelection(s.toString().length());
                // Set so that the reply rebuilds the adapter before showing results.
                refreshPending = true;
                showLoadState(LoadState.LOADING);
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }
    }
}
