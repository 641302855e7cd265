/*
 * Exercises the timeline feature under Robolectric against the test backend held by the Harness
 * rule. The tests cover listing shares, praising, deleting one's own post, commenting from the
 * detail screen, album messages, and one user's own timeline. Each test logs a user in by phone
 * with Screens.login or stays logged out, opens a screen, polls with Harness.waitFor until rows
 * appear, and acts on row views. It then checks both the UI and what the backend stored, read back
 * through Screens.stored. Started activities are popped from the shadow and rebuilt with
 * Robolectric.buildActivity, because Robolectric records them instead of launching them. The main
 * list is ordered by descending share id: row 0 is share 12, row 3 share 9, row 9 share 3.
 */
package com.calrofen.groupon.core.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.discover.DiscoverDetailActivity;
import com.calrofen.groupon.core.discover.Screens;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    @Rule
    public Harness app = new Harness();

    /**
     * Reads the text of a TextView under root; a view of another type at that id fails the cast.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Linear search of the stored shares for the one whose "id" equals the given string; returns
     * null when none matches, which the delete check relies on. id must not be null.
     */
    private static Map<String, Object> share(List<Map<String, Object>> shares, String id) {
        for (Map<String, Object> s : shares) {
            if (id.equals(s.get("id"))) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void timelineTabPraisesDeletesOwnPostAndShowsTheAlbumMessageBanner() {
        Screens.login("13800000001");
        MainActivity main = Screens.openTab(R.id.main_tab_timeline);
        Screens.wait(200);                                                   // the tab loads 200 ms after it opens
        UltimateRecyclerView list = (UltimateRecyclerView) main.findViewById(R.id.id_timeline_listview);
        Harness.waitFor(() -> Screens.count(list) >= 10);
        TextView banner = (TextView) main.findViewById(R.id.id_timeline_msg);
        // The banner starts hidden and turns visible only once this user's album message count has
        // arrived.
        Harness.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("1条相册消息", banner.getText().toString());

        View first = Screens.row(list, 0);                                   // share 12 of 米粒
        assertEquals("米粒", text(first, R.id.id_timeline_username));
        // The delete marker is hidden on rows posted by other users.
        assertEquals(View.GONE, first.findViewById(R.id.id_timeline_del_marker_container).getVisibility());
        first.findViewById(R.id.id_timeline_useful_btn).performClick();
        // The count shows "1" and the button is disabled right after the click; waitFor then polls
        // the backend's praises set until this key appears.
        assertEquals("1", text(first, R.id.id_timeline_useful_btn));
        assertFalse(first.findViewById(R.id.id_timeline_useful_btn).isEnabled());
        Harness.waitFor(() -> Screens.<Set<String>>stored(app.backend, "praises").contains("10001:4:12"));

        View own = Screens.row(list, 3);                                     // share 9, posted by this user
        assertEquals("我", text(own, R.id.id_timeline_username));
        // Deleting asks for confirmation in an AlertDialog; the positive button confirms, after
        // which the toast and the backend removal are checked.
        own.findViewById(R.id.id_timeline_del_marker).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> ShadowToast.showedToast("删除成功"));
        assertNull(share(Screens.stored(app.backend, "shares"), "9"));
        // With share 9 gone, share 5, also posted by this user, moves from row 7 to row 6.
        assertEquals("我", text(Screens.row(list, 6), R.id.id_timeline_username)); // share 5 moved up

        Screens.row(list, 1).findViewById(R.id.id_timeline_comment_btn).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TimelineDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The comment button of row 1 (share 11) opens the detail screen with the share id as the
        // string extra "11".
        assertEquals("11", detail.getStringExtra(TimelineDetailActivity.EXTRA_TIMELINE_ID));

        banner.performClick();
        // Clicking the banner opens the album messages screen and hides the banner again.
        assertEquals(TimelineMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void timelineTabOfALoggedOutUserShowsNoBanner() {
        MainActivity main = Screens.openTab(R.id.main_tab_timeline);
        // Checked at once without waiting: a logged-out user never gets the banner.
        assertEquals(View.GONE, main.findViewById(R.id.id_timeline_msg).getVisibility());
    }

    @Test
    public void timelineDetailShowsThePostAndItsNewCommentCountsInTheList() {
        Screens.login("13800000002");
        MainActivity main = Screens.openTab(R.id.main_tab_timeline);
        Screens.wait(200);
        UltimateRecyclerView list = (UltimateRecyclerView) main.findViewById(R.id.id_timeline_listview);
        Harness.waitFor(() -> Screens.count(list) >= 10);
        Screens.row(list, 9).findViewById(R.id.id_timeline_comment_btn).performClick();   // share 3 of 老周
        TimelineDetailActivity screen = Robolectric.buildActivity(TimelineDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        Harness.waitFor(() -> "老周".equals(text(root, R.id.id_timeline_detail_username)));
        // Share 3 starts with no comments.
        assertEquals("0", text(root, R.id.id_timeline_detail_comment_btn));

        root.findViewById(R.id.id_timeline_detail_comment_btn).performClick();
        // Runs the tasks queued on the main looper so the comment input is ready before text is
        // typed into it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) root.findViewById(R.id.et_timeline_detail_edit)).setText("看着就好吃");
        root.findViewById(R.id.tv_timeline_detail_edit_send).performClick();
        Harness.waitFor(() -> ShadowToast.showedToast("发送评论成功"));
        List<Map<String, Object>> comments = Screens.stored(app.backend, "comments");
        // The newest stored comment is the last one; it must carry share id "3" and the typed
        // text.
        Map<String, Object> sent = comments.get(comments.size() - 1);
        assertEquals("3", sent.get("shareId"));
        assertEquals("看着就好吃", sent.get("content"));
        // The list in MainActivity, still open below the detail screen, now shows one comment on
        // row 9.
        assertEquals("1", text(Screens.row(list, 9), R.id.id_timeline_comment_btn));
    }

    @Test
    public void theCommentLauncherOpensTheEditorThatRepliesToTheComment() {
        Screens.login("13800000001");
        // A bare Activity is enough to launch from here; only the item id is set on the timeline
        // item.
        android.app.Activity main = Robolectric.setupActivity(android.app.Activity.class);
        com.calrofen.groupon.common.bean.timeline.TimelineItem item = new com.calrofen.groupon.common.bean.timeline.TimelineItem();
        item.id = "1";
        // The test shows that "2" becomes the reply target and "老周" fills the input hint "回复 老周".
        TimelineDetailActivity.launchWithComment(main, item, false, "2", 0, "老周");
        TimelineDetailActivity screen = Robolectric.buildActivity(TimelineDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText input = (EditText) screen.findViewById(R.id.et_timeline_detail_edit);
        assertEquals("回复 老周", input.getHint().toString());
        input.setText("同意");
        screen.findViewById(R.id.tv_timeline_detail_edit_send).performClick();
        Harness.waitFor(() -> ShadowToast.showedToast("发送评论成功"));
        List<Map<String, Object>> comments = Screens.stored(app.backend, "comments");
        assertEquals("2", comments.get(comments.size() - 1).get("replyTo"));
    }

    @Test
    public void albumMessagesListTheCommentsOnMyPostsAndOpenTheShare() {
        Screens.login("13800000001");
        MainActivity main = Screens.openTab(R.id.main_tab_timeline);
        TimelineMsgActivity.start(main);
        TimelineMsgActivity screen = Robolectric.buildActivity(TimelineMsgActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        UltimateRecyclerView list = (UltimateRecyclerView) screen.findViewById(R.id.id_album_recyclerview);
        // Waits for a row and for its name view, so the reads below do not hit a null view.
        Harness.waitFor(() -> Screens.count(list) >= 1 && Screens.row(list, 0).findViewById(R.id.id_album_name) != null);
        View row = Screens.row(list, 0);
        assertEquals("阿青", text(row, R.id.id_album_name));
        assertTrue(text(row, R.id.id_album_content).contains("第1条评论"));

        row.findViewById(R.id.id_album_container).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DiscoverDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("shareId"));
        // Opening a message passes both the share id and the comment id as string extras, each "1"
        // here.
        assertEquals("1", detail.getStringExtra("commentId"));
    }

    @Test
    public void aLikedPostComesBackLikedAndAnEmptyCommentIsRefused() {
        Screens.login("13800000002");
        MainActivity main = Screens.openTab(R.id.main_tab_timeline);
        Screens.wait(200);
        UltimateRecyclerView list = (UltimateRecyclerView) main.findViewById(R.id.id_timeline_listview);
        Harness.waitFor(() -> Screens.count(list) >= 10);
        Screens.row(list, 0).findViewById(R.id.id_timeline_useful_btn).performClick();
        Harness.waitFor(() -> Screens.<Set<String>>stored(app.backend, "praises").contains("10002:4:12"));
        // The adapter is reached through list.b; its timelines list holds the loaded items.
        TimelineListAdapter rows = (TimelineListAdapter) list.b.getAdapter();
        // Keeps the first item object so the reload can be detected by identity.
        Object before = rows.timelines.get(0);
        Screens.pullToRefresh(list);
        Screens.wait(200);
        // Waits until the first item is a new object, which shows the data came back from the
        // server instead of being rebound; the praised state checked next therefore comes from the
        // server.
        Harness.waitFor(() -> !rows.timelines.isEmpty() && rows.timelines.get(0) != before);       // reloaded from the server
        assertFalse(Screens.row(list, 0).findViewById(R.id.id_timeline_useful_btn).isEnabled());
        assertEquals("1", text(Screens.row(list, 0), R.id.id_timeline_useful_btn));

        Screens.row(list, 0).findViewById(R.id.id_timeline_comment_btn).performClick();
        TimelineDetailActivity screen = Robolectric.buildActivity(TimelineDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        Harness.waitFor(() -> "米粒".equals(text(root, R.id.id_timeline_detail_username)));
        assertFalse(root.findViewById(R.id.id_timeline_detail_useful_btn).isEnabled());
        root.findViewById(R.id.id_timeline_detail_comment_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        root.findViewById(R.id.tv_timeline_detail_edit_send).performClick();
        // Sending with an empty input is refused right away, so the toast is checked with no wait.
        assertTrue(ShadowToast.showedToast("请输入评论内容"));
    }

    @Test
    public void albumMessagesOfAUserWithoutAnyShowNoResult() {
        Screens.login("13800000002");
        MainActivity main = Screens.openTab(R.id.main_tab_timeline);
        assertEquals(View.GONE, main.findViewById(R.id.id_timeline_msg).getVisibility());
        TimelineMsgActivity.start(main);
        TimelineMsgActivity screen = Robolectric.buildActivity(TimelineMsgActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        UltimateRecyclerView list = (UltimateRecyclerView) screen.findViewById(R.id.id_album_recyclerview);
        TextView state = (TextView) list.findViewById(R.id.custom_load_result_text);
        // The empty state text lives inside the list view and shows "暂无相关内容".
        Harness.waitFor(() -> "暂无相关内容".equals(state.getText().toString()));
        assertEquals(View.VISIBLE, state.getVisibility());
    }

    @Test
    public void aUsersTimelineListsOnlyTheirPostsWithoutTheEditRow() {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        TimelineListFragment fragment = new TimelineListFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("album_user_id", "10003");
        args.putString("album_user_name", "老周");
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so its views exist for the assertions that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // With album_user_name set, the title reads the name followed by "的动态", and the back
        // button is shown.
        assertEquals("老周的动态", text(host.getWindow().getDecorView(), R.id.id_timeline_title));
        assertEquals(View.VISIBLE, host.findViewById(R.id.id_timeline_back).getVisibility());

        UltimateRecyclerView list = (UltimateRecyclerView) host.findViewById(R.id.id_timeline_listview);
        TimelineListAdapter rows = (TimelineListAdapter) list.b.getAdapter();
        // Counts the adapter's items instead of rows; this user has exactly three shares.
        Harness.waitFor(() -> rows.timelines.size() == 3);                  // shares 11, 7 and 3
        View row = Screens.row(list, 0);
        assertEquals("老周", text(row, R.id.id_timeline_username));
        // This user's timeline hides the edit row.
        assertEquals(View.GONE, row.findViewById(R.id.id_timeline_edit_container).getVisibility());
    }
}
