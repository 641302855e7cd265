/*
 * Tests the chat conversation list through real screens. Each test first makes sure the backend's
 * chat port is up and logs the app user in through the login screen. It then either seeds
 * conversation rows straight into the local database or has a second user send messages over its
 * own socket. Results are read off the laid-out list, the no-result image and the user tab's red
 * dots. Rows are read only after list() has measured and laid out the RecyclerView, since a
 * RecyclerView has no view holders before layout. tearDown stops the chat service so the next test
 * binds afresh.
 */
package com.calrofen.groupon.core.user.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.ChatListBean;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.calrofen.groupon.db.helper.ChatDetailDaoHelper;
import com.calrofen.groupon.db.helper.ChatUserListDaoHelper;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Job 2: the conversation list, newest first with unread counts, the user tab's red dot, deleting a conversation. */
@RunWith(RobolectricTestRunner.class)
public class MyChatTest {

    @Rule
    public Harness app = new Harness();

    @Before
    public void setUp() throws Exception {
        // Must come before login: needChat may restart the backend and point the app at the new
        // one, and login has to reach the backend that ends up in use.
        ChatTestSupport.needChat(app);
        // Phone 13800000001 is the app user; the peer tests address their messages to uid 10001
        // and expect them to arrive on this login.
        ChatTestSupport.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // Without this, the bound service and the real-services property would carry over into the
        // next test in the same JVM.
        ChatTestSupport.finish();
    }

    /**
     * Inserts one conversation row directly, with no chat server involved. The id is left null,
     * the last-message text is "你好" plus the uid, and the time and unread count are stored as
     * strings, so "0" means no unread messages.
     */
    private static void conversation(String uid, String name, long time, String unread) {
        ChatUserListDaoHelper.getInstance().insert(new ChatListBean(null, uid, "", name, "你好" + uid, String.valueOf(time), unread));
    }

    private static RecyclerView list(MyChatActivity activity) {
        RecyclerView rv = ((UltimateRecyclerView) activity.findViewById(R.id.comment_recycler_view)).b;
        // Fixed 720 by 1280 measure and layout so the adapter's rows get view holders; callers
        // call this again inside waits because each new message can change the adapter.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    private static String text(RecyclerView rv, int row, int id) {
        TextView view = rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
        // A hidden view reads as null, so assertNull checks that a badge is not shown at all
        // rather than merely empty.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void listShowsConversationsNewestFirstWithUnreadCounts() {
        // Times are a minute apart so the order depends on time alone: 老周 at now, 阿青 one minute
        // older, 米粒 two minutes older. This gives the expected rows 0, 1, 2, unlike the insert
        // order.
        long now = System.currentTimeMillis();
        conversation("10002", "阿青", now - 60000, "3");
        conversation("10003", "老周", now, "120");
        conversation("10004", "米粒", now - 120000, "0");

        MyChatActivity activity = Robolectric.buildActivity(MyChatActivity.class).setup().get();
        RecyclerView rv = list(activity);

        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("老周", text(rv, 0, R.id.chat_item_name));
        // With 120 unread the badge shows "···" instead of the number, while 3 on the next row is
        // shown as is.
        assertEquals("···", text(rv, 0, R.id.chat_item_unread_num));
        assertEquals("阿青", text(rv, 1, R.id.chat_item_name));
        assertEquals("3", text(rv, 1, R.id.chat_item_unread_num));
        assertEquals("你好10004", text(rv, 2, R.id.chat_item_content));
        // An unread count of "0" hides the badge.
        assertNull(text(rv, 2, R.id.chat_item_unread_num));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_chat_no_result).getVisibility());

        // Opening a conversation starts the detail screen with its uid and name and also clears
        // that row's badge, which the last line checks.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10002", open.getStringExtra("uid"));
        assertEquals("阿青", open.getStringExtra("name"));
        assertNull(text(rv, 1, R.id.chat_item_unread_num));
    }

    @Test
    public void openListFollowsIncomingMessages() throws Exception {
        conversation("10004", "米粒", System.currentTimeMillis() - 60000, "0");
        MyChatActivity activity = Robolectric.buildActivity(MyChatActivity.class).setup().get();
        // The second user, phone 13800000002, logs in on its own socket after the list is already
        // open, so the test sees live updates rather than a fresh load.
        ChatTestSupport.Peer peer = new ChatTestSupport.Peer(app.backend, "13800000002", "123456").login();

        peer.say("10001", 1, "第一条");
        // The new conversation is expected as an added row at the top, ahead of 米粒, whose time is
        // a minute old.
        Harness.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("阿青", text(list(activity), 0, R.id.chat_item_name));

        peer.say("10001", 1, "第二条");
        // The second message must update the existing row rather than add one: its content becomes
        // the new text, there are still 2 rows, and its unread badge reads 2.
        Harness.waitFor(() -> "第二条".equals(text(list(activity), 0, R.id.chat_item_content)));
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("2", text(list(activity), 0, R.id.chat_item_unread_num));
        assertEquals("米粒", text(list(activity), 1, R.id.chat_item_name));
        peer.close();
    }

    @Test
    public void emptyListShowsTheNoResultImageUntilTheFirstConversationArrives() throws Exception {
        MyChatActivity activity = Robolectric.buildActivity(MyChatActivity.class).setup().get();

        // No rows yet, so the placeholder image shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_chat_no_result).getVisibility());
        ChatTestSupport.Peer peer = new ChatTestSupport.Peer(app.backend, "13800000002", "123456").login();
        peer.say("10001", 1, "第一条");
        Harness.waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        // The image must hide as soon as the first row arrives while the screen stays open.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_chat_no_result).getVisibility());
        peer.close();
    }

    @Test
    public void aConversationThatArrivedWhileAwayHidesTheNoResultImageOnReturn() throws Exception {
        ActivityController<MyChatActivity> controller = Robolectric.buildActivity(MyChatActivity.class).setup();
        MyChatActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_chat_no_result).getVisibility());
        // The screen is stopped before the message comes, so the arrival cannot update it
        // directly; the wait below checks the database instead of the view.
        controller.pause().stop();

        ChatTestSupport.Peer peer = new ChatTestSupport.Peer(app.backend, "13800000002", "123456").login();
        peer.say("10001", 1, "第一条");
        Harness.waitFor(() -> ChatUserListDaoHelper.getInstance().findAll().size() == 1);
        // Coming back must reload the list and recompute the placeholder: one row, and the image
        // hidden.
        controller.restart().resume();

        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_chat_no_result).getVisibility());
        peer.close();
    }

    @Test
    public void aMessageFromAnotherUserShowsTheRedDotsOnTheUserTab() throws Exception {
        // Marks the guide as shown before MainActivity is built, the same preference the settings
        // tests set before opening it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user).performClick();
        View chatItem = main.findViewById(R.id.user_item_my_chat);
        // No messages yet, so the chat row's red point starts hidden.
        assertEquals(View.GONE, chatItem.findViewById(R.id.custom_red_point).getVisibility());

        ChatTestSupport.Peer peer = new ChatTestSupport.Peer(app.backend, "13800000002", "123456").login();
        peer.say("10001", 1, "在吗");

        // Arrival is awaited on the chat row's red point; after that, the tab's own dot and the
        // database's unread total of 1 must agree.
        Harness.waitFor(() -> chatItem.findViewById(R.id.custom_red_point).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_user_dot).getVisibility());
        assertEquals(1, ChatUserListDaoHelper.getInstance().getUnReadNumber());
        peer.close();
    }

    @Test
    public void deletingAConversationRemovesItsRowMessagesAndMedia() {
        conversation("10002", "阿青", System.currentTimeMillis(), "1");
        // One stored message for uid 10002, so deleting the conversation has a message to remove.
        ChatDetailDaoHelper.getInstance().insert(new UserChatDetailBean(null, "10002", 1, "你好", "1", "0", "1", 1));
        // The media folder sits under the user directory, in a subfolder named after the hash code
        // of the uid string; only the folders are made, no file.
        File media = new File(ChatDbManager.getInstance().getUserDir() + "10002".hashCode() + "/image/a.jpg");
        media.getParentFile().mkdirs();
        assertTrue(media.getParentFile().exists());
        MyChatActivity activity = Robolectric.buildActivity(MyChatActivity.class).setup().get();
        RecyclerView rv = list(activity);

        // A long press asks for confirmation in a dialog, and the button with this id confirms the
        // deletion.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notity_loginout_login_again).performClick();

        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_chat_no_result).getVisibility());
        assertEquals(0, ChatUserListDaoHelper.getInstance().findAll().size());
        assertEquals(0, ChatDetailDaoHelper.getInstance().getCountByUID("10002"));
        // The uid's hash-named folder is awaited rather than asserted at once, allowing its
        // removal to finish after the click returns.
        Harness.waitFor(() -> !media.getParentFile().getParentFile().exists());
    }
}
