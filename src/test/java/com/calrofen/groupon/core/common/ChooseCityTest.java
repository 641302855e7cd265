/*
 * Tests the city picker opened from the home screen's title. Each test stores guide_shown, starts
 * MainActivity and waits for its list to hold ten items. It then taps the title and builds
 * ChooseCityActivity from the intent the tap started. The first test picks a city button and
 * checks the title, the app's city, the stored city row and the emptied home list. The second
 * checks that a second visit makes no new cities request and that a hot city cell acts like a city
 * button.
 */
package com.calrofen.groupon.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.calrofen.groupon.Harness.click;
import static com.calrofen.groupon.Harness.waitAdvancing;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.core.merchant.MerchantCommonListAdapter;
import com.calrofen.groupon.db.bean.CityBean;
import com.calrofen.groupon.db.helper.CityDaoHelper;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    @Rule
    public Harness app = new Harness();

    /**
     * The cast holds only while the home list's adapter is a MerchantCommonListAdapter.
     */
    static MerchantCommonListAdapter list(MainActivity main) {
        return (MerchantCommonListAdapter) ((UltimateRecyclerView) main.findViewById(R.id.ultimate_recycler_view)).b.getAdapter();
    }

    /** The first view under root that shows the text. */
    static View find(View root, String text) {
        // Depth-first, children in index order; the whole text must be equal, so a partial match
        // is skipped, and null comes back when no view matches.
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

    @Test
    public void choosingACityMakesItCurrentStoresItReloadsHomeAndCloses() {
        // Stored in app_config before MainActivity starts, so the start reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each round moves the main looper's clock 50 ms, letting the screen's delayed posts run
        // until ten items are loaded.
        waitAdvancing(() -> list(main).itemList.size() == 10);
        click(main.findViewById(R.id.id_timeline_title));
        // Robolectric records the started intent without launching it, so the picker is built from
        // that intent by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();

        // zz/cities: hot cities in the grid, every city under its letter
        View content = choose.findViewById(R.id.change_city_container);
        // The letter header "G" appearing means the zz/cities reply has been shown.
        waitAdvancing(() -> find(content, "G") != null);
        UltimateRecyclerView hot = (UltimateRecyclerView) choose.findViewById(R.id.choose_city_hot_city_container);
        assertEquals(4, hot.b.getAdapter().getItemCount());
        assertTrue(find(content, "长沙") instanceof Button);

        find(content, "长沙").performClick();
        // Picking a city finishes the picker; the wait also runs the home screen's follow-up work.
        waitAdvancing(choose::isFinishing);
        assertEquals("长沙", ((TextView) main.findViewById(R.id.id_timeline_title)).getText().toString());
        assertEquals("长沙", ZzApp.getInstance().getCity().name);
        assertEquals("长沙", ((CityBean) CityDaoHelper.getInstance().findAll().get(0)).getCityName());
        // After the reload for the new city the home list is empty and the no-result image shows.
        assertTrue(list(main).itemList.isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_no_result).getVisibility());
    }

    @Test
    public void aSecondVisitUsesTheCachedCitiesAndAHotCityWorksLikeALetterButton() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitAdvancing(() -> list(main).itemList.size() == 10);
        click(main.findViewById(R.id.id_timeline_title));
        ChooseCityActivity first = Robolectric.buildActivity(ChooseCityActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitAdvancing(() -> find(first.findViewById(R.id.change_city_container), "G") != null);
        // Idling after finish lets the main screen handle the picker closing before the title is
        // tapped again.
        first.finish();
        shadowOf(Looper.getMainLooper()).idle();

        click(main.findViewById(R.id.id_timeline_title));
        ChooseCityActivity again = Robolectric.buildActivity(ChooseCityActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // No wait here: the cities are already cached, so they show as soon as the picker is set
        // up.
        assertTrue(find(again.findViewById(R.id.change_city_container), "G") != null);
        // Across both visits the backend's log holds a single zz/cities request.
        assertEquals(1, app.backend.log().stream().filter(a -> a.equals("zz/cities")).count());

        // hot city 北京 (second in the grid), as a tap on its cell
        UltimateRecyclerView hot = (UltimateRecyclerView) again.findViewById(R.id.choose_city_hot_city_container);
        // A holder for position 1 is created and bound by hand, giving a cell whose click handler
        // can be triggered directly.
        android.support.v7.widget.RecyclerView.ViewHolder cell = hot.b.getAdapter().createViewHolder(hot.b, hot.b.getAdapter().getItemViewType(1));
        hot.b.getAdapter().bindViewHolder(cell, 1);
        assertTrue(find(cell.itemView, "北京") != null);
        cell.itemView.findViewById(R.id.ll_hot_city).performClick();
        waitAdvancing(again::isFinishing);
        assertEquals("北京", ((TextView) main.findViewById(R.id.id_timeline_title)).getText().toString());
        // The home list reloaded for the new city holds exactly one item.
        waitAdvancing(() -> list(main).itemList.size() == 1);
        assertEquals("胡同小馆", list(main).itemList.get(0).name);
    }
}
