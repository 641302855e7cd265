/*
 * Opens discover's secondary screens under Robolectric: the share detail from a feed row, a
 * category's DiscoverVideoFragment inside a bare FragmentActivity host, a category's dynamics
 * screen with its join dialog, and the topic list leading to one topic. Each step hands the Intent
 * recorded on the previous screen's shadow to Robolectric.buildActivity, so the next screen reads
 * exactly the extras the app put in. Counts are polled with Harness.waitFor and rows come from
 * Screens.row.
 */
package com.calrofen.groupon.core.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.common.MainActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Share detail, and the category/topic screens of discover. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverScreensTest {

    @Rule
    public Harness app = new Harness();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the start it returns, so a second call gives the next
     * recorded start or null.
     */
    private static Intent started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tappingAPostInTheFeedOpensItsDetail() {
        MainActivity main = Screens.openTab(R.id.main_tab_discover);
        UltimateRecyclerView feed = (UltimateRecyclerView) main.findViewById(R.id.discover_recycler_view);
        Harness.waitFor(() -> Screens.count(feed) >= 10);
        // The feed is newest first, so position 9 of twelve is share 3; the click goes on the
        // content text, which passes the id as the string extra shareId.
        Screens.row(feed, 9).findViewById(R.id.tv_discover_share_content).performClick();   // share 3
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("shareId"));

        DiscoverDetailActivity detail = Robolectric.buildActivity(DiscoverDetailActivity.class, intent).setup().get();
        UltimateRecyclerView list = (UltimateRecyclerView) detail.findViewById(R.id.recy_discover_detail);
        Harness.waitFor(() -> Screens.count(list) == 1);
        assertEquals("老周", text(Screens.row(list, 0), R.id.tv_discover_share_name));
        // Screens.click is used because it re-enables ButterKnife's shared click flag before the
        // tap on the back view.
        Screens.click(detail.findViewById(R.id.iv_discover_detail_back));
        assertTrue(detail.isFinishing());
    }

    /**
     * The fragment is added under android.R.id.content with commitNow, so its view exists before
     * findViewById; the category reaches it only through the arguments bundle.
     */
    private static UltimateRecyclerView videoList(String categoryId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverVideoFragment fragment = new DiscoverVideoFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (UltimateRecyclerView) host.findViewById(R.id.recycler_discover_video);
    }

    @Test
    public void videoListOfACategoryShowsOnlyItsVideosOrNoResult() {
        // Category 3 yields a single post, and that post's video frame is visible.
        UltimateRecyclerView list = videoList("3");
        Harness.waitFor(() -> Screens.count(list) == 1);
        View row = Screens.row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.fl_discover_share_video).getVisibility());
        assertEquals("阿青", text(row, R.id.tv_discover_share_name));

        UltimateRecyclerView none = videoList("1");                         // group 1 has photos only
        TextView state = (TextView) none.findViewById(R.id.custom_load_result_text);
        // The empty text is polled rather than the count, because Screens.count also returns 0
        // while the adapter is still null.
        Harness.waitFor(() -> "暂无相关内容".equals(state.getText().toString()));
        assertEquals(0, Screens.count(none));
    }

    @Test
    public void dynamicsOfACategoryAndJoin() {
        MainActivity main = Screens.openTab(R.id.main_tab_discover);
        // start records its Intent on main's shadow, and that Intent builds the screen; the title
        // comes from the name passed in, not from a load.
        NewDiscoverDynamicActivity.start(main, "1", "早餐", false);
        NewDiscoverDynamicActivity screen = Robolectric.buildActivity(NewDiscoverDynamicActivity.class, started(main)).setup().get();
        assertEquals("早餐", text(screen.getWindow().getDecorView(), R.id.tv_new_discover_dynamic_title));
        UltimateRecyclerView list = (UltimateRecyclerView) screen.findViewById(R.id.recycler_new_discover_dynamic);
        Harness.waitFor(() -> Screens.count(list) == 4);                   // shares 1, 4, 7, 10 of group 1

        // Join opens a dialog rather than a screen, with the photo choice visible.
        Screens.click(screen.findViewById(R.id.tv_new_discover_join));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_choose_photo).getVisibility());
    }

    @Test
    public void moreTopicsOpenATopicWithItsShares() {
        MainActivity main = Screens.openTab(R.id.main_tab_discover);
        NewDiscoverMoreTopicActivity.start(main);
        NewDiscoverMoreTopicActivity more = Robolectric.buildActivity(NewDiscoverMoreTopicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        UltimateRecyclerView topics = (UltimateRecyclerView) more.findViewById(R.id.recycler_new_discover_more_topic);
        // The topic click records its start on the topic list's shadow, not on main's, which is
        // why the Intent is taken from more.
        Harness.waitFor(() -> Screens.count(topics) >= 4);
        View first = Screens.row(topics, 0);
        assertEquals("#我的早餐#", text(first, R.id.tv_more_topic_title));
        assertEquals("3条内容", text(first, R.id.tv_more_topic_count));

        first.findViewById(R.id.rl_more_topic).performClick();
        NewDiscoverTopicActivity topic = Robolectric.buildActivity(NewDiscoverTopicActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        // The title is polled rather than asserted at once, and the info text is only checked to
        // begin with the author's name.
        Harness.waitFor(() -> "#我的早餐#".equals(text(topic.getWindow().getDecorView(), R.id.tv_new_discover_topic_title)));
        assertTrue(text(topic.getWindow().getDecorView(), R.id.tv_new_discover_topic_info).startsWith("老周"));
        UltimateRecyclerView shares = (UltimateRecyclerView) topic.findViewById(R.id.recycler_new_discover_topic);
        Harness.waitFor(() -> Screens.count(shares) == 3);                 // shares 1, 5, 9 of topic 1
    }
}
