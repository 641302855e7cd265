/*
 * Checks the points screen reached from the user tab's points row. openPoints logs a user in,
 * opens the screen from the row's intent and waits until the "all" history page has rows. tab()
 * and adapter() then reach each history page through the child fragment manager of the fragment in
 * the activity's container. The first test checks the total, the three histories, the tab pager
 * and the rules page; the second has a second user earn entries and checks loading more at the end
 * and refresh.
 */
package com.calrofen.groupon.core.user.points;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.user.UserTab;
import com.calrofen.groupon.core.user.login.ProtocolActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Rule
    public Harness app = new Harness();

    private static PointsActivity openPoints(String phone) {
        UserTab.logIn(phone);
        PointsActivity points = UserTab.start(PointsActivity.class, UserTab.open().click(R.id.user_item_my_integrate));
        // The pager makes its pages after the activity starts, so tab() can return null for a
        // while; the wait ends only when the "all" page exists and has loaded rows.
        Harness.waitFor(() -> tab(points, 0) != null && adapter(tab(points, 0)).items.size() > 0);
        return points;
    }

    /** The history page of this type (1 earned, 0 all, 2 used), once the pager has made it. */
    private static PointsTabFragment tab(PointsActivity points, int type) {
        PointsFragment pointsFragment = (PointsFragment) points.getSupportFragmentManager()
                .findFragmentById(R.id.aty_common_container);
        if (pointsFragment == null || pointsFragment.getView() == null) {
            return null;
        }
        for (Fragment page : pointsFragment.getChildFragmentManager().getFragments()) {
            // Pages are told apart by the type in their arguments, not by their position in the
            // pager.
            if (page instanceof PointsTabFragment && page.getArguments().getInt(PointsTabFragmentAdapter.TYPE_ID_KEY) == type) {
                return (PointsTabFragment) page;
            }
        }
        return null;
    }

    private static PointsListAdapter adapter(PointsTabFragment tab) {
        // Until the page's list exists, a new adapter stands in, so waits can read its items and
        // keep polling instead of failing.
        return tab.mPointsListView == null ? new PointsListAdapter(null) : (PointsListAdapter) tab.mPointsListView.b.getAdapter();
    }

    @Test
    public void pointsRowShowsTheTotalTheThreeHistoriesAndTheRules() {
        PointsActivity points = openPoints("13800000001");
        assertEquals("我的积分：120", ((TextView) points.findViewById(R.id.id_points_total)).getText().toString());
        Harness.waitFor(() -> adapter(tab(points, 1)).items.size() > 0 && adapter(tab(points, 2)).items.size() > 0);
        assertEquals(3, adapter(tab(points, 0)).items.size());
        assertEquals(2, adapter(tab(points, 1)).items.size());
        assertEquals(1, adapter(tab(points, 2)).items.size());
        assertEquals("兑换礼品", UserTab.rowText(tab(points, 2).mPointsListView.b, 0, R.id.id_points_item_content));

        ViewPager pager = (ViewPager) points.findViewById(R.id.id_points_viewPager);
        // The pager opens on position 1 with the "all" button checked; pressing the "use" button
        // moves it to position 2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.id_points_tab_all, ((RadioGroup) points.findViewById(R.id.id_points_tab_radiogroup)).getCheckedRadioButtonId());
        points.findViewById(R.id.id_points_tab_use).performClick();
        assertEquals(2, pager.getCurrentItem());

        points.findViewById(R.id.id_points_rule).performClick();
        Intent rules = shadowOf(points).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), rules.getComponent().getClassName());
        // The rules link opens ProtocolActivity with the page name rule.html in its url extra.
        assertEquals("rule.html", rules.getStringExtra("url"));
        ProtocolActivity page = UserTab.start(ProtocolActivity.class, rules);
        assertEquals("积分规则", ((TextView) page.findViewById(R.id.id_protocal_title)).getText().toString());
    }

    @Test
    public void historyLoadsMoreAtTheEndAndRefreshStartsAgain() {
        String other = UserTab.token(app.backend, "13800000002");
        // User 13800000002 comments 11 times through the API; the test then expects 11 entries in
        // that user's "all" history.
        for (int i = 0; i < 11; i++) {
            UserTab.call(app.backend, other, "_c", "share", "_a", "comment", "shareId", "1", "content", "评论" + i);
        }
        PointsActivity points = openPoints("13800000002");
        PointsTabFragment all = tab(points, 0);
        UserTab.scrollToEnd(all.mPointsListView.b);
        // The first page holds fewer than 11, so reaching the end loads the next page; a second
        // scroll finds nothing more and sets noMoreData.
        Harness.waitFor(() -> adapter(all).items.size() == 11);
        UserTab.scrollToEnd(all.mPointsListView.b);
        Harness.waitFor(() -> all.noMoreData);
        assertEquals(11, adapter(all).items.size());

        new PointsRefreshListener(all).onRefresh();
        // Refresh goes back to page 1 with 10 rows, fewer than the 11 loaded before, and the total
        // is expected to read 82.
        Harness.waitFor(() -> all.page == 1 && adapter(all).items.size() == 10);
        assertEquals("我的积分：82", ((TextView) points.findViewById(R.id.id_points_total)).getText().toString());
    }
}
