/*
 * Walks the ranking tab end to end under Robolectric. It opens the tab, waits for its two rankings
 * and taps the first. It then rebuilds the recorded RankingItemActivity intent, pages the merchant
 * list to its end and taps the top merchant. Since Robolectric records started activities instead
 * of launching them, each step pops the next intent from the shadow and builds the screen itself.
 */
package com.calrofen.groupon.core.ranking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.discover.Screens;
import com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Rule
    public Harness app = new Harness();

    /**
     * Reads the text of a TextView under root; a view of another type at that id fails the cast.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingTabListsRankingsAndARankingPagesItsMerchantsToTheirDetails() {
        MainActivity main = Screens.openTab(R.id.main_tab_ranking);
        UltimateRecyclerView rankings = (UltimateRecyclerView) main.findViewById(R.id.id_ranking_list);
        // Polls rather than asserting at once, since the rows are not there when the tab opens;
        // the count must be exactly 2.
        Harness.waitFor(() -> Screens.count(rankings) == 2);
        assertEquals("人气榜", text(Screens.row(rankings, 0), R.id.id_raking_item_tv));
        assertEquals("口碑榜", text(Screens.row(rankings, 1), R.id.id_raking_item_tv));

        Screens.tap(rankings, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Tapping a ranking only records an intent for RankingItemActivity; it is rebuilt from
        // that intent on the next line.
        assertEquals(RankingItemActivity.class.getName(), intent.getComponent().getClassName());
        RankingItemActivity screen = Robolectric.buildActivity(RankingItemActivity.class, intent).setup().get();
        // The new screen's label repeats the tapped ranking's name, "人气榜".
        assertEquals("人气榜", text(screen.getWindow().getDecorView(), R.id.id_ranking_label));
        Screens.wait(300);                                                 // the list loads 300 ms after it opens
        UltimateRecyclerView merchants = (UltimateRecyclerView) screen.findViewById(R.id.id_rak_urv);
        // The first page must show at least ten merchant rows before scrolling to the end loads
        // the rest.
        Harness.waitFor(() -> Screens.count(merchants) >= 10);
        View first = Screens.row(merchants, 0);                            // best score first
        assertEquals("糖水铺子", text(first, R.id.id_mer_mername));
        // The row joins the review count and the price per person with two spaces.
        assertEquals("1人评价  51元/人", text(first, R.id.id_mer_avergPrice));

        Screens.scrollToEnd(merchants);
        Harness.waitFor(() -> Screens.count(merchants) == 13);             // all 12 ranked merchants and the footer

        Screens.tap(merchants, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchantDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped merchant's id reaches the details screen as the string extra "104".
        assertEquals("104", detail.getStringExtra(MerchantDetailsActivity.KEY_MERCHANT_ITEM));
    }
}
