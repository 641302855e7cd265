/*
 * Robolectric tests for the merchant map screens. The first test marks the guide as shown in the
 * "app_config" preferences, builds the main activity and waits for the home merchant list to fill.
 * It then taps the map icon and builds the map activity from the intent the main activity started.
 * Results are checked page by page: ten, then twelve after one "more" tap, then a no-more toast
 * after the next. The second test builds the marker activity directly from coordinate and label
 * extras and checks its title.
 */
package com.calrofen.groupon.core.merchant.map;

import static org.junit.Assert.assertEquals;
import static com.calrofen.groupon.Harness.click;
import static com.calrofen.groupon.Harness.waitAdvancing;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.merchant.MerchantCommonListAdapter;
import com.calrofen.groupon.core.merchant.details.MapMarkerActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

    @Rule
    public Harness app = new Harness();

    @Test
    public void mapIconOpensTheMapOfTheCitysMerchantsPageByPage() {
        // commit() writes synchronously, so the flag is already stored when MainActivity is built
        // on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UltimateRecyclerView home = (UltimateRecyclerView) main.findViewById(R.id.ultimate_recycler_view);
        // The map icon is tapped only once the home adapter's item list is non-empty.
        waitAdvancing(() -> !((MerchantCommonListAdapter) home.b.getAdapter()).itemList.isEmpty());
        click(main.findViewById(R.id.iv_merchant_map));
        // getNextStartedActivity pops the intent MainActivity launched, and building
        // MapSearchActivity from it reproduces that launch with the same extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class, intent).setup().get();

        waitAdvancing(() -> map.merchants.size() == 10);
        TextView count = (TextView) map.findViewById(R.id.tv_map_search_count);
        // The expected text is the merchant_map_count format string filled with 10, which is the
        // size of the first page waited for above.
        assertEquals(String.format(map.getString(R.string.merchant_map_count), 10), count.getText().toString());
        click(map.findViewById(R.id.tv_map_search_more));
        // After one "more" tap the total rises from 10 to 12, so the second page adds two
        // merchants.
        waitAdvancing(() -> map.merchants.size() == 12);
        click(map.findViewById(R.id.tv_map_search_more));
        // A further "more" tap adds no merchants, so the test waits for the no-more toast text
        // instead of a count.
        waitAdvancing(() -> map.getString(R.string.merchant_map_no_more).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void merchantAddressShowsItsMarker() {
        // Both coordinates are passed as string extras, not as doubles.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapMarkerActivity.class)
                .putExtra(MapMarkerActivity.EXTRA_LATITUDE, "23.1").putExtra(MapMarkerActivity.EXTRA_LONGITUDE, "113.25")
                .putExtra(MapMarkerActivity.EXTRA_LABEL, "青禾小厨");
        MapMarkerActivity marker = Robolectric.buildActivity(MapMarkerActivity.class, intent).setup().get();
        assertEquals("青禾小厨", ((TextView) marker.findViewById(R.id.tv_map_marker_title)).getText().toString());
    }
}
