/*
 * Robolectric tests for the merchant search screen, reached the way a user reaches it: from the
 * home tab's search box, after the home list has loaded. Static helpers find the result adapter,
 * render single rows through the adapter, scroll the result list at a fixed size, and search the
 * view tree for a text. Together they drive shop search with hot keywords and newest-first
 * history, and the grouped all-tab with its "more" rows. They also cover the empty-result state,
 * returning from the "more shops" view to the first page, and a new query dropping the old query's
 * rows. History is also checked in the stored helpers, not only on screen.
 */
package com.calrofen.groupon.core.merchant.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.calrofen.groupon.Harness.click;
import static com.calrofen.groupon.Harness.waitAdvancing;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.merchant.MerchantCommonListAdapter;
import com.calrofen.groupon.core.merchant.adapter.MerchantSearchAdapter;
import com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity;
import com.calrofen.groupon.db.bean.HistoryDynamicSearchBean;
import com.calrofen.groupon.db.helper.HistoryDynamicSearchHelper;
import com.calrofen.groupon.db.helper.HistoryShopSearchHelper;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MerchantSearchTest {

    @Rule
    public Harness app = new Harness();

    /** Draws the list's row at position as the list would and returns it. */
    static View row(RecyclerView list, int position) {
        // Each call creates a fresh holder instead of reusing one the RecyclerView laid out, so
        // two calls for the same position return distinct views.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // bindViewHolder is the public adapter entry that runs onBindViewHolder, so click
        // listeners set while binding are attached to the returned view.
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Opens the search from the home tab's search box. */
    static NewMerchantSearchActivity openFromHome() {
        // commit() stores the guide flag synchronously before MainActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UltimateRecyclerView home = (UltimateRecyclerView) main.findViewById(R.id.ultimate_recycler_view);
        // The search box is tapped only after the home adapter has items.
        waitAdvancing(() -> !((MerchantCommonListAdapter) home.b.getAdapter()).itemList.isEmpty());
        click(main.findViewById(R.id.id_main_srcbox));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NewMerchantSearchActivity.class, intent).setup().get();
    }

    static MerchantSearchAdapter results(NewMerchantSearchActivity search) {
        // The adapter is read again on each call because switching tabs or "more" views installs a
        // new adapter; tests compare against an earlier instance to detect that swap.
        return (MerchantSearchAdapter) ((UltimateRecyclerView) search.findViewById(R.id.ulrv_merchant_search)).b.getAdapter();
    }

    /** Types a keyword, waits for its shops and opens the first. */
    static void searchAndOpen(NewMerchantSearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_merchant_search)).setText(keyword);
        // The wait needs both conditions: the adapter's keyword must match the typed one, and it
        // must hold at least one shop. Without the keyword check, a previous query's shops could
        // satisfy the size test.
        waitAdvancing(() -> keyword.equals(results(search).keyword) && results(search).searchResult.shopList.size() > 0);
        // While results are shown, the history/hot-keyword frame is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.fl_merchant_search).getVisibility());
        RecyclerView list = ((UltimateRecyclerView) search.findViewById(R.id.ulrv_merchant_search)).b;
        click(row(list, 0));
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(MerchantDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent must carry the id of the first shop in the result list, the same row
        // that was clicked.
        assertEquals(results(search).searchResult.shopList.get(0).id, details.getStringExtra(MerchantDetailsActivity.KEY_MERCHANT_ITEM));
    }

    @Test
    public void shopSearchShowsHotKeywordsFindsShopsAndKeepsHistoryNewestFirst() {
        NewMerchantSearchActivity search = openFromHome();
        RadioGroup tabs = (RadioGroup) search.findViewById(R.id.rg_merchant_search_main);
        click(tabs.getChildAt(0));
        RecyclerView hot = (RecyclerView) search.findViewById(R.id.rcl_merchant_shop_hot_search);
        // The shop tab's hot keywords list holds eight entries once loaded.
        waitAdvancing(() -> hot.getAdapter().getItemCount() == 8);

        searchAndOpen(search, "火锅");
        for (int i = 0; i < results(search).searchResult.shopList.size(); i++) {
            // Every shop returned for 火锅 has the keyword in its name.
            assertTrue(results(search).searchResult.shopList.get(i).name.contains("火锅"));
        }
        ((EditText) search.findViewById(R.id.et_merchant_search)).setText("");
        searchAndOpen(search, "面");
        ((EditText) search.findViewById(R.id.et_merchant_search)).setText("");
        // Idling the main looper lets the cleared search box bring the history frame back before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // history: title, 面, 火锅, clear
        assertEquals(View.VISIBLE, search.findViewById(R.id.fl_merchant_search).getVisibility());
        RecyclerView history = (RecyclerView) search.findViewById(R.id.rcl_merchant_shop_history_search);
        // Four rows: a title at 0, the newest keyword 面 at 1, the older 火锅 at 2, and the clear row
        // at 3.
        assertEquals(4, history.getAdapter().getItemCount());
        assertEquals("面", ((TextView) row(history, 1)).getText().toString());
        assertEquals("火锅", ((TextView) row(history, 2)).getText().toString());
        // a history keyword searches again
        click(row(history, 2));
        assertEquals("火锅", ((EditText) search.findViewById(R.id.et_merchant_search)).getText().toString());
        ((EditText) search.findViewById(R.id.et_merchant_search)).setText("");
        click(row(history, 3));
        // The clear row empties both the on-screen list and the stored shop search history.
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(HistoryShopSearchHelper.getInstance().isEmpty());
    }

    @Test
    public void searchOfAllGroupsShopsNewsAndDynamicsAndADynamicOpensItsShare() {
        NewMerchantSearchActivity search = openFromHome();
        ((EditText) search.findViewById(R.id.et_merchant_search)).setText("火锅");
        // The all-tab wait ends on dynamics, the last result group checked here; shops and news
        // are asserted afterwards.
        waitAdvancing(() -> results(search).searchResult.dynamicList.size() > 0);
        MerchantSearchAdapter all = results(search);
        assertEquals(2, all.searchResult.shopList.size());
        assertEquals("火锅的几种吃法", all.searchResult.newsList.get(0).title);
        // the last row: "more dynamics" → the dynamics tab with only dynamics
        RecyclerView list = ((UltimateRecyclerView) search.findViewById(R.id.ulrv_merchant_search)).b;
        // The last row of the grouped list is "more dynamics"; tapping it installs a new adapter
        // holding four rows and no shops.
        click(row(list, all.getItemCount() - 1));
        // Comparing with the saved adapter instance makes sure the count of 4 belongs to the new
        // dynamics view.
        waitAdvancing(() -> results(search) != all && results(search).getItemCount() == 4);
        assertTrue(results(search).searchResult.shopList.isEmpty());

        click(row(list, 0));
        Intent share = shadowOf(search).getNextStartedActivity();
        // The target is matched by class name string rather than by a class literal.
        assertEquals("com.calrofen.groupon.core.discover.DiscoverDetailActivity", share.getComponent().getClassName());
        // The share screen gets the shareId of the first dynamic, the row just tapped.
        assertEquals(results(search).searchResult.dynamicList.get(0).shareId, share.getStringExtra("shareId"));
        // A dynamic search stores its keyword in the dynamic search history, read here as its
        // first entry.
        assertEquals("火锅", ((HistoryDynamicSearchBean) HistoryDynamicSearchHelper.getInstance().findAll().get(0)).getKeyword());
    }

    @Test
    public void aShopSearchWithoutResultShowsTheEmptyState() {
        NewMerchantSearchActivity search = openFromHome();
        click(((RadioGroup) search.findViewById(R.id.rg_merchant_search_main)).getChildAt(0));
        ((EditText) search.findViewById(R.id.et_merchant_search)).setText("没有这家店");
        // Waiting for "zz/search" in the backend log makes sure the request was actually sent
        // before the empty state is checked.
        waitAdvancing(() -> app.backend.log().contains("zz/search"));
        View root = search.findViewById(R.id.ulrv_merchant_search);
        // The search is repeated inside the lambda so the wait ends only when the empty-state text
        // exists and is shown.
        waitAdvancing(() -> find(root, "暂无相关内容") != null && find(root, "暂无相关内容").isShown());
        assertEquals(0, results(search).getItemCount());
    }

    /** Lays the result list out 400 px high and scrolls it by dy as a finger would. */
    static RecyclerView scroll(NewMerchantSearchActivity search, int dy) {
        RecyclerView list = ((UltimateRecyclerView) search.findViewById(R.id.ulrv_merchant_search)).b;
        // Exact 720 by 400 measure specs give the list a real size, so scrollBy can move it and
        // the list can lay out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 400);
        // A large dy such as 100000 reaches the end of the list, which the tests use to trigger
        // loading the next page.
        list.scrollBy(0, dy);
        return list;
    }

    @Test
    public void backFromMoreShopsAfterLoadingMoreShowsAllResultsFromTheFirstPage() {
        NewMerchantSearchActivity search = openFromHome();
        ((EditText) search.findViewById(R.id.et_merchant_search)).setText("广州");
        waitAdvancing(() -> results(search).searchResult.shopList.size() == 10);
        MerchantSearchAdapter all = results(search);
        // title, three shops, "more shops"
        click(row(scroll(search, 0), 4));
        // The "more shops" view is a new adapter showing all ten shops of the first page.
        waitAdvancing(() -> results(search) != all && results(search).getItemCount() == 10);
        scroll(search, 100000);
        // Scrolling to the end loads the next page, bringing the total to 12.
        waitAdvancing(() -> results(search).getItemCount() == 12);

        click(search.findViewById(R.id.iv_merchant_search_cancel));
        // The cancel tap is treated as done once returnToRoot is false.
        waitAdvancing(() -> !search.returnToRoot);
        // Going back shows the grouped view again, and its shop list holds only the first page's
        // ten shops, not the twelve loaded in the "more" view.
        assertEquals(10, results(search).searchResult.shopList.size());
    }

    @Test
    public void aNewQueryShowsOnlyItsOwnRows() {
        NewMerchantSearchActivity search = openFromHome();
        click(((RadioGroup) search.findViewById(R.id.rg_merchant_search_main)).getChildAt(0));
        EditText edit = (EditText) search.findViewById(R.id.et_merchant_search);
        edit.setText("广州");
        waitAdvancing(() -> results(search).searchResult.shopList.size() == 10);
        scroll(search, 100000);
        waitAdvancing(() -> results(search).searchResult.shopList.size() == 12);

        edit.setText("火锅");
        // Typing a new query empties the rows at once, before its reply arrives.
        assertEquals(0, results(search).getItemCount());
        // a finger on the list before the reply loads no more of the old query
        scroll(search, -200);
        // Scrolling up and then to the end before the reply would trigger loading more; the test
        // checks that this loads nothing for the old 广州 query.
        scroll(search, 100000);
        waitAdvancing(() -> results(search).getItemCount() > 0);
        // Only the two 火锅 shops appear, not old rows on top of them.
        assertEquals(2, results(search).searchResult.shopList.size());
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * or null if none matches. A TextView that does not match is not searched further, and any
     * ViewGroup has its children searched in index order.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
