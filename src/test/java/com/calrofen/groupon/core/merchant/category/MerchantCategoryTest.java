/*
 * Robolectric tests of MerchantCategoryActivity, opened from the home tab's category grid. They
 * check that the area, category and price filters each query the merchant list again, the empty
 * state, paging, the title icons, and reloading areas after a city change. openFromHome builds the
 * screen from the intent that the grid click started, then waits for four separate replies: the
 * list, the category tab text and the area filter. The filters open in a PopupWindow, which
 * popup() takes from the shadow application. listWith and tapRow then find a list by the text of
 * its rows and tap the matching row. filterView reads the fragment's private filterViews field by
 * reflection, so a test can look at a filter's list before it is opened.
 */
package com.calrofen.groupon.core.merchant.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.calrofen.groupon.Harness.click;
import static com.calrofen.groupon.Harness.waitAdvancing;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.merchant.MerchantItem;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.merchant.MerchantCommonListAdapter;
import com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MerchantCategoryTest {

    @Rule
    public Harness app = new Harness();

    /**
     * Same search as the home tests use: depth-first, exact whole-text match, null when nothing
     * matches.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing text in the list (the row as the list's adapter draws it). */
    static void tapRow(AbsListView list, String text) {
        // Rows are made fresh through getView with no recycled view, so the search works on rows
        // the list may not be showing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View label = find(row, text);
            if (label != null) {
                // Climbs from the label towards the row and clicks the first view that has an
                // OnClickListener; the row itself is checked before the break, so the climb never
                // leaves the row.
                for (View v = label; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.hasOnClickListeners()) {
                        click(v);
                        return;
                    }
                    if (v == row) {
                        break;
                    }
                }
                // If nothing on that path has a click listener, the item click goes through the
                // list, and the main looper is idled so that work it posts runs.
                list.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing row fails the test and names the text it looked for.
        throw new AssertionError("no row " + text);
    }

    /** The open filter's list that holds text. */
    static AbsListView listWith(View root, String text) {
        // A list is checked before its own children; building its rows needs an adapter, so a list
        // with none set throws here.
        if (root instanceof AbsListView) {
            AbsListView list = (AbsListView) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (find(list.getAdapter().getView(i, null, list), text) != null) {
                    return list;
                }
            }
        }
        // An AbsListView is also a ViewGroup, so a list without the text still has its children
        // searched.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AbsListView found = listWith(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View popup() {
        // Only the latest popup window is used; if none has been shown, getContentView throws
        // NullPointerException.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    /**
     * Builds a new list of names on each call, in the adapter's order, so a caller's copy does not
     * change under it.
     */
    static List<String> names(MerchantCategoryActivity screen) {
        UltimateRecyclerView urv = (UltimateRecyclerView) screen.findViewById(R.id.id_category_results);
        List<String> names = new ArrayList<>();
        for (MerchantItem m : ((MerchantCommonListAdapter) urv.b.getAdapter()).itemList) {
            names.add(m.name);
        }
        return names;
    }

    static String text(MerchantCategoryActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the category 粤菜 from the home tab's category grid. */
    static MerchantCategoryActivity openFromHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.merchant_category_recycler);
        // Waits for all five categories before a row is made from them.
        waitAdvancing(() -> grid.getAdapter().getItemCount() == 5);
        // A holder for position 0 is created with view type 0 and bound by hand, so the click
        // reaches the listener the adapter binds without needing a laid-out row.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MerchantCategoryActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is reused as-is, so the screen gets whatever extras the grid put in
        // it.
        MerchantCategoryActivity screen = Robolectric.buildActivity(MerchantCategoryActivity.class, intent).setup().get();
        // the list and the three filters come in four replies
        waitAdvancing(() -> names(screen).size() == 4 && "粤菜".equals(text(screen, R.id.id_category_all_dish))
                && listWith(filterView(screen, 0), "天河区") != null);
        return screen;
    }

    @SuppressWarnings("unchecked")
    static View filterView(MerchantCategoryActivity screen, int index) {
        try {
            // Assumes the activity's first fragment is the MerchantCategoryFragment; index 0 of
            // its filterViews is the area filter, the one holding 天河区.
            Object fragment = screen.getSupportFragmentManager().getFragments().get(0);
            // The field is looked up by name, so renaming it breaks this only at run time; any
            // reflection failure is raised as an AssertionError.
            java.lang.reflect.Field views = MerchantCategoryFragment.class.getDeclaredField("filterViews");
            views.setAccessible(true);
            return ((List<View>) views.get(fragment)).get(index);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void categoryScreenListsItsMerchantsAndRefiltersOnEachChoice() {
        MerchantCategoryActivity screen = openFromHome();
        // 粤菜 in 广州: four merchants; its tab names the category
        assertEquals("粤菜", text(screen, R.id.id_category_all_dish));

        // area: the district 天河区, then its circle
        click(screen.findViewById(R.id.id_category_around));
        // The results cover is shown while a filter pop-up is open and hidden again once a choice
        // is made.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_category_results_cover).getVisibility());
        tapRow((AbsListView) popup().findViewById(R.id.id_cate_filter_distric_lv), "天河区");
        // 天河区 is tapped twice: first in the district list, then as an entry of the business-circle
        // list that the first tap fills.
        tapRow((AbsListView) popup().findViewById(R.id.id_cate_filter_bizcircle_lv), "天河区");
        // The area narrows the four 粤菜 merchants down to two.
        waitAdvancing(() -> names(screen).size() == 2);
        assertEquals("天河区", text(screen, R.id.id_category_around));
        assertEquals(View.GONE, screen.findViewById(R.id.id_category_results_cover).getVisibility());

        // price: 50以下 → only 青禾小厨
        click(screen.findViewById(R.id.id_category_filter_sth));
        // The price list is found by its content rather than by id, then the query button applies
        // the choice.
        tapRow(listWith(popup(), "50以下"), "50以下");
        click(popup().findViewById(R.id.id_catefilter_price_query_but));
        waitAdvancing(() -> names(screen).size() == 1);
        assertEquals("青禾小厨", names(screen).get(0));

        // a row opens the merchant
        UltimateRecyclerView urv = (UltimateRecyclerView) screen.findViewById(R.id.id_category_results);
        RecyclerView.Adapter adapter = urv.b.getAdapter();
        // The holder uses position 0's own view type, so the row is bound the way the list would
        // show it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(urv.b, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        click(holder.itemView);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchantDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("key_merchant_item"));
    }

    @Test
    public void aChoiceWithNoMerchantShowsTheEmptyState() {
        MerchantCategoryActivity screen = openFromHome();
        click(screen.findViewById(R.id.id_category_all_dish));
        waitAdvancing(() -> listWith(popup(), "甜品") != null);
        // Changing the category to 甜品 gives two merchants, which a price of 500以上 then narrows to
        // none.
        tapRow(listWith(popup(), "甜品"), "甜品");
        waitAdvancing(() -> names(screen).size() == 2);
        assertEquals("甜品", text(screen, R.id.id_category_all_dish));
        click(screen.findViewById(R.id.id_category_filter_sth));
        tapRow(listWith(popup(), "500以上"), "500以上");
        click(popup().findViewById(R.id.id_catefilter_price_query_but));
        // Waits both for the empty list and for the empty-state text to be in the window.
        waitAdvancing(() -> names(screen).isEmpty() && find(screen.getWindow().getDecorView(), "暂无相关内容") != null);
        assertTrue(find(screen.getWindow().getDecorView(), "暂无相关内容").isShown());
    }

    @Test
    public void allCategoriesPageByTenAndTheTitleIconsLeadOn() {
        MerchantCategoryActivity screen = openFromHome();
        click(screen.findViewById(R.id.id_category_all_dish));
        // 全部分类 lifts the category filter: a first page of 10, then 12 once the list is scrolled to
        // its end.
        tapRow(listWith(popup(), "全部分类"), "全部分类");
        waitAdvancing(() -> names(screen).size() == 10);
        UltimateRecyclerView urv = (UltimateRecyclerView) screen.findViewById(R.id.id_category_results);
        urv.b.scrollToPosition(urv.b.getAdapter().getItemCount() - 1);
        waitAdvancing(() -> names(screen).size() == 12);

        click(screen.findViewById(R.id.id_category_map_search));
        assertEquals("com.calrofen.groupon.core.merchant.search.NewMerchantSearchActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen.findViewById(R.id.id_category_map));
        assertEquals("com.calrofen.groupon.core.merchant.map.MapSearchActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen.findViewById(R.id.id_category_back));
        // The back icon finishes the activity rather than starting another one.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterACityChangeTheRefreshedAreaListTakesATap() {
        MerchantCategoryActivity screen = openFromHome();
        click(screen.findViewById(R.id.id_category_around));
        tapRow((AbsListView) popup().findViewById(R.id.id_cate_filter_distric_lv), "海珠区");
        tapRow((AbsListView) popup().findViewById(R.id.id_cate_filter_bizcircle_lv), "海珠区");
        waitAdvancing(() -> "海珠区".equals(text(screen, R.id.id_category_around)));
        // 上海 (two areas) is chosen elsewhere, then the list is pulled down here
        ZzApp.getInstance().getLocationInfo().city = "3";
        // Both city and cityId are set on the shared location info, as a city change made on
        // another screen would.
        ZzApp.getInstance().getLocationInfo().cityId = "3";
        // Calls onRefresh on a RefreshListener built around the fragment, then waits until the
        // area filter holds 上海's 徐汇区.
        new RefreshListener((MerchantCategoryFragment) screen.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitAdvancing(() -> listWith(filterView(screen, 0), "徐汇区") != null);
        click(screen.findViewById(R.id.id_category_around));
        tapRow((AbsListView) popup().findViewById(R.id.id_cate_filter_distric_lv), "徐汇区");
        // After the refresh, a district tap still fills the business-circle list.
        assertTrue(listWith(popup().findViewById(R.id.id_cate_filter_bizcircle_lv), "徐汇区") != null);
    }
}
