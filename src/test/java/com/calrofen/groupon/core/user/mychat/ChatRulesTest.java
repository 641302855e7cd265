/*
 * Checks the chat rules around the main flows, with the app's account signed in and a second
 * account connected. Blank text is refused, and a message from a third account during an open
 * conversation only updates the conversation list. Incoming messages vibrate in the foreground and
 * post a notification in the background. A second login of the same account takes the chat away
 * and signs the app out. Conversation rows are read from the list DAO and the open screen's
 * messages through the ChatDetailTest helpers, while tearDown closes the chat session and the peer
 * after each test.
 */
package com.calrofen.groupon.core.user.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.EditText;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.ChatListBean;
import com.calrofen.groupon.db.helper.ChatUserListDaoHelper;
import com.calrofen.groupon.db.helper.UserDaoHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules and error paths the chat jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @Rule
    public Harness app = new Harness();

    private ChatTestSupport.Peer peer;

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.needChat(app);
        ChatTestSupport.login("13800000001", "123456");
        peer = new ChatTestSupport.Peer(app.backend, "13800000002", "123456").login();
    }

    @After
    public void tearDown() throws Exception {
        ChatTestSupport.finish();
        peer.close();
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        ChatDetailActivity activity = ChatDetailTest.open("10002", "阿青");
        EditText edit = activity.findViewById(R.id.chat_detail_edit);

        // Text made only of spaces counts as blank.
        edit.setText("   ");
        activity.findViewById(R.id.tv_chat_send).performClick();

        // The field is left as it was, nothing is stored and no send is queued.
        assertEquals("   ", edit.getText().toString());
        assertTrue(ChatDetailTest.stored("10002").isEmpty());
        assertTrue(ChatTestSupport.pendingSends().isEmpty());
    }

    @Test
    public void aMessageFromSomeoneElseWhileChattingGoesToTheListAsUnread() throws Exception {
        ChatDetailActivity activity = ChatDetailTest.open("10002", "阿青");
        // A third account with its own session, separate from the peer set up for every test.
        ChatTestSupport.Peer third = new ChatTestSupport.Peer(app.backend, "13800000003", "abcdef").login();

        third.say("10001", 1, "老周来了");

        // The row appears when the message is handled and its sender name is filled in, so the
        // test waits for both.
        Harness.waitFor(() -> {
            ChatListBean row = ChatUserListDaoHelper.getInstance().query("10003");
            return row != null && "老周".equals(row.getUserName());
        });
        assertEquals("1", ChatUserListDaoHelper.getInstance().query("10003").getUnReadCount());
        // The open conversation with 10002 stays empty because the message came from 10003.
        assertEquals(0, ChatDetailTest.messages(activity).getAdapter().getItemCount());
        third.close();
    }

    @Test
    public void aKnownSenderVibratesInTheForegroundAndNotifiesInTheBackground() throws Exception {
        peer.say("10001", 1, "第一条");
        Harness.waitFor(() -> ChatUserListDaoHelper.getInstance().query("10002") != null
                && "阿青".equals(ChatUserListDaoHelper.getInstance().query("10002").getUserName()));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // In the foreground the phone vibrates for 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());

        // Reporting the app's own process at background importance makes the next message post a
        // notification.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        peer.say("10001", 1, "第二条");

        Harness.waitFor(() -> shadowOf(notifications).size() == 1);
        // The content intent of notification id 1 opens the chat with the sender's uid and name as
        // extras.
        Intent open = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10002", open.getStringExtra("uid"));
        assertEquals("阿青", open.getStringExtra("name"));
    }

    @Test
    public void loginOnAnotherDeviceTakesTheChatAndThe2015AnswerSignsTheAppOut() throws Exception {
        // Logs the app's own account in a second time, from another session.
        ChatTestSupport.Peer otherDevice = new ChatTestSupport.Peer(app.backend, "13800000001", "123456").login();

        peer.say("10001", 1, "你在哪台手机上");
        // The message reaches the other session, and the app here gets no conversation row for the
        // sender.
        JSONObject got = otherDevice.next(3, 0);
        assertEquals("你在哪台手机上", got.getString("content"));
        assertNull(ChatUserListDaoHelper.getInstance().query("10002"));

        // Sets guide_shown in app_config before MainActivity is built, as it would be for a
        // returning user.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user).performClick();
        // Opening the user tab ends with the stored user removed, which means the app is signed
        // out.
        Harness.waitFor(() -> UserDaoHelper.getInstance().findAll().isEmpty());
        otherDevice.close();
    }
}
