/*
 * Robolectric tests that drive MainActivity's home tab against the backend of the Harness rule.
 * They cover the fallback and located city, the header data, paging and refresh of the merchant
 * list, the taps that open other screens, and recovery after an offline start. Most tests start
 * through startHome, which marks the guide as shown in the "app_config" preferences and hands back
 * the activity only once a first list page is in. The small helpers then read views and the list
 * adapter of that live activity. deviceAt changes the shadow LocationManager, so a test must call
 * it before startHome for the screen to see the position.
 */
package com.calrofen.groupon.core.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.calrofen.groupon.Harness.click;
import static com.calrofen.groupon.Harness.waitAdvancing;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.util.PrefsUtils;
import com.calrofen.groupon.core.common.ChooseCityActivity;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.merchant.search.NewMerchantSearchActivity;
import com.calrofen.groupon.db.bean.CityBean;
import com.calrofen.groupon.db.helper.CityDaoHelper;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchantFragmentTest {

    /**
     * A fresh rule is made for each test; its backend keeps a log of the calls it served, which
     * one test counts.
     */
    @Rule
    public Harness app = new Harness();

    /** Starts the program past the guide and returns it once the home tab's first list page is in. */
    static MainActivity startHome() {
        // The flag has to be stored before buildActivity, because setup() runs the activity all
        // the way to resumed at once; commit() writes it synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit()
                .putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Any page at all satisfies this, so a caller that needs a particular city's list still
        // has to wait for it.
        waitAdvancing(() -> list(main).itemList.size() > 0);
        return main;
    }

    /**
     * Harness.waitFor whose main-looper clock moves on with the time waited, so that the screens'
     * delayed posts (the home list loads 200 ms after a city arrives) run.
     */
    /** A tap, and the frame after it (ButterKnife's click listeners take one tap a frame). */
    static MerchantCommonListAdapter list(MainActivity main) {
        // The view is looked up again on each call, so the adapter returned is whatever the list
        // holds now; the cast fails with ClassCastException if that is not a
        // MerchantCommonListAdapter.
        UltimateRecyclerView urv = (UltimateRecyclerView) main.findViewById(R.id.ultimate_recycler_view);
        return (MerchantCommonListAdapter) urv.b.getAdapter();
    }

    /**
     * Throws NullPointerException if the id is not in the activity and ClassCastException if it is
     * not a TextView.
     */
    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Reads the count of the adapter currently set; with no adapter yet this throws, so callers
     * use it only after startHome's wait.
     */
    static int count(MainActivity main, int recyclerId) {
        return ((RecyclerView) main.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void homeTabFallsBackToGuangzhouAndShowsHomeDataAndAPagedList() {
        MainActivity main = startHome();
        // The fragment in main_container is needed for its galleryAdapter field and for calling
        // onRefresh directly.
        MerchantFragment home = (MerchantFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);

        // no device location here: the fallback city, with the location-failure toast
        assertEquals("广州", text(main, R.id.id_timeline_title));
        // Only the most recent toast is read, so any later toast would hide this one.
        assertEquals("定位失败，请手动更换城市", ShadowToast.getTextOfLatestToast());
        // The fallback city is also stored, as the first row of the city table.
        assertEquals("广州", ((CityBean) CityDaoHelper.getInstance().findAll().get(0)).getCityName());
        // zz/indexBase: 5 categories, 4 themes, 3 gallery pictures of 广州
        assertEquals(5, count(main, R.id.merchant_category_recycler));
        assertEquals(4, count(main, R.id.merchant_theme_recyclerview));
        assertEquals(3, home.galleryAdapter.items.size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_gallery_merchant_header).getVisibility());
        // zz/indexMerchant: first page of 10 of the 12 merchants, then the rest when scrolled to the end
        assertEquals(10, list(main).itemList.size());
        UltimateRecyclerView urv = (UltimateRecyclerView) main.findViewById(R.id.ultimate_recycler_view);
        // Scrolling to the last position is what asks for the next page; the wait below then
        // expects 10 + 2 = 12 merchants.
        urv.b.scrollToPosition(list(main).getItemCount() - 1);
        waitAdvancing(() -> list(main).itemList.size() == 12);
        // Twelve distinct ids show that the second page added new merchants instead of repeating
        // the first ones.
        java.util.Set<String> ids = new java.util.HashSet<>();
        list(main).itemList.forEach(m -> ids.add(m.id));
        assertEquals(12, ids.size());
        // With all 12 in, the load-more footer must be hidden.
        assertEquals(View.GONE, list(main).getCustomLoadMoreView().getVisibility());
        // pull to refresh: page 1 again
        home.onRefresh();
        waitAdvancing(() -> list(main).itemList.size() == 10);
        // 广州 has no pop-up activity
        assertNull(main.findViewById(R.id.notify_activity_image));
    }

    @Test
    public void locatedCityIsTakenAndItsPopUpShown() {
        // Must come before startHome so the stubbed position is already there when the activity
        // starts.
        deviceAt("北京市");
        MainActivity main = startHome();

        // The pop-up arrives only after the city is resolved, so the test waits for it.
        waitAdvancing(() -> main.findViewById(R.id.notify_activity_image) != null);
        assertEquals("北京", text(main, R.id.id_timeline_title));
        assertEquals("2", ZzApp.getInstance().getCity().id);
        // startHome accepted any first page, so this waits until the first row is the 北京 merchant
        // and not the earlier list.
        waitAdvancing(() -> "胡同小馆".equals(list(main).itemList.get(0).name));
        assertEquals(1, list(main).itemList.size());
        // the pop-up's picture opens the activity page and closes the pop-up
        click(main.findViewById(R.id.notify_activity_image));
        // getNextStartedActivity takes the most recently started intent off the shadow's queue.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").endsWith("rule.html"));
        // The image view stays in the tree; it is its parent container that the tap hides.
        assertEquals(View.GONE, ((View) main.findViewById(R.id.notify_activity_image).getParent()).getVisibility());
    }

    @Test
    public void titleOpensCityChoiceSearchBoxOpensSearchMapIconOpensMap() {
        MainActivity main = startHome();
        // Each tap is checked against the next started intent before the next tap is made.
        click(main.findViewById(R.id.id_timeline_title));
        assertEquals(ChooseCityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.id_main_srcbox));
        assertEquals(NewMerchantSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The red point is visible before the map icon is tapped; the tap hides it and stores
        // redPoint as true in the preferences.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_merchant_red_point).getVisibility());
        click(main.findViewById(R.id.iv_merchant_map));
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals("com.calrofen.groupon.core.merchant.map.MapSearchActivity", map.getComponent().getClassName());
        assertEquals(View.GONE, main.findViewById(R.id.iv_merchant_red_point).getVisibility());
        assertTrue(PrefsUtils.getBoolean("redPoint", false));
    }

    /** The device reports a position whose city the extras name. */
    static void deviceAt(String city) {
        // The coordinates are fixed; only the "city" value in the extras bundle changes from test
        // to test.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.904);
        here.setLongitude(116.407);
        Bundle extras = new Bundle();
        extras.putString("city", city);
        here.setExtras(extras);
        // Only the GPS provider is given a last known location.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void aLocatedAddressWithoutADescriptionStillGivesItsCity() {
        // Built inline like deviceAt, but with an "address" entry added next to the city.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.904);
        here.setLongitude(116.407);
        Bundle extras = new Bundle();
        extras.putString("city", "北京市");
        extras.putString("address", "北京市东城区王府井大街1号");
        here.setExtras(extras);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = startHome();

        // The title changes only once the located city is resolved, so it is waited for rather
        // than read at once.
        waitAdvancing(() -> "北京".equals(text(main, R.id.id_timeline_title)));
        assertEquals("2", ZzApp.getInstance().getCity().id);
    }

    @Test
    public void aLocatedCityTheServerDoesNotKnowIsAskedThreeMoreTimesThenGuangzhouIsUsed() {
        // A city the backend does not know.
        deviceAt("拉萨市");
        MainActivity main = startHome();
        assertEquals("广州", text(main, R.id.id_timeline_title));
        assertEquals("1", ZzApp.getInstance().getCity().id);
        assertEquals(10, list(main).itemList.size());
        // Four zz/getCity requests are the first one plus three retries, counted from the Harness
        // backend's log.
        assertEquals(4, app.backend.log().stream().filter(a -> a.equals("zz/getCity")).count());
    }

    @Test
    public void offlineStartShowsTheNoNetworkStateAndLoadsWhenTheNetworkReturns() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so that it can be put back after the offline part.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The activity is built directly because startHome's wait needs a non-empty list, which
        // cannot happen offline.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the main looper's clock one second so delayed posts run without waiting on any
        // data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(list(main).itemList.isEmpty());
        View state = findText(main.findViewById(R.id.ultimate_recycler_view), "获取数据失败\n\n请检查网络后点击重新加载");
        // isShown also checks every ancestor's visibility, so the text view merely being in the
        // tree is not enough.
        assertTrue(state != null && state.isShown());

        // The network is restored before the broadcast; in the reverse order the screen would
        // react while still offline.
        shadowOf(cm).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        waitAdvancing(() -> list(main).itemList.size() == 10);
    }

    /**
     * Depth-first, parent before children in index order; returns the first TextView whose whole
     * text equals the given one, newlines included, or null.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void galleryPicturesOpenTheirMerchantOrTheme() {
        MainActivity main = startHome();
        android.widget.AdapterView<?> gallery = (android.widget.AdapterView<?>) main.findViewById(R.id.id_merchant_auto_guide);
        // A null view is passed, so only the position and id reach the listener; positions 300000
        // and 300001 lead to a merchant and to a theme.
        gallery.performItemClick(null, 300000, 300000);
        Intent merchant = shadowOf(main).getNextStartedActivity();
        assertEquals("com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity", merchant.getComponent().getClassName());
        assertEquals("101", merchant.getStringExtra("key_merchant_item"));
        gallery.performItemClick(null, 300001, 300001);
        Intent theme = shadowOf(main).getNextStartedActivity();
        assertEquals("com.calrofen.groupon.core.merchant.theme.ThemeActivity", theme.getComponent().getClassName());
        assertEquals("1", theme.getStringExtra("themeId"));
    }
}
