/*
 * Checks that the chat service follows the app's login state. Logging in opens the chat database
 * and authenticates the service, and restarting the application with a stored user brings up a new
 * authenticated service. Logging out deauthenticates the service and closes the database, and the
 * authenticated flag is read from the service object with ChatTestSupport.field. The last test
 * then signs a second user in and shows that a message sent to that user lands in their
 * conversation list.
 */
package com.calrofen.groupon.core.user.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;
import com.calrofen.groupon.core.user.mychat.chat.ChatServer;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.calrofen.groupon.core.user.userinfo.UserDetailActivity;
import com.calrofen.groupon.db.helper.ChatUserListDaoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the chat service starts and logs in on the chat server after login and at start for a stored user; logout ends it. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    @Rule
    public Harness app = new Harness();

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.needChat(app);
    }

    @After
    public void tearDown() {
        ChatTestSupport.finish();
    }

    @Test
    public void phoneLoginOpensTheChatDbAndLogsTheServiceIn() {
        ChatTestSupport.login("13800000001", "123456");

        assertTrue(ChatDbManager.getInstance().isOpen());
        assertTrue((boolean) ChatTestSupport.field(ChatManager.getService(), "authenticated"));
    }

    @Test
    public void startWithAStoredUserLogsTheServiceInAgain() {
        ChatTestSupport.login("13800000001", "123456");
        ChatServer first = ChatManager.getService();
        // Stops the running service so that onCreate has to start it again.
        ChatTestSupport.stopService();

        ((ZzApp) RuntimeEnvironment.getApplication()).onCreate();

        // The service logs in again with no login screen involved, and the test waits for that
        // login to finish.
        ChatTestSupport.waitLoggedIn();
        // A different instance shows the service was restarted rather than reused.
        assertNotSame(first, ChatManager.getService());
        assertTrue(ChatDbManager.getInstance().isOpen());
    }

    @Test
    public void logoutLogsTheServiceOutAndTheNextUserIn() throws Exception {
        ChatTestSupport.login("13800000001", "123456");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();

        detail.findViewById(R.id.user_detail_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Logout asks for confirmation in a dialog, and its confirm button carries the logout on.
        dialog.findViewById(R.id.dialog_comfirmation).performClick();

        Harness.waitFor(() -> !(boolean) ChatTestSupport.field(ChatManager.getService(), "authenticated"));
        assertFalse(ChatDbManager.getInstance().isOpen());

        // the next user on this phone gets their own messages in their own chat database
        ChatTestSupport.login("13800000002", "123456");
        // A third account sends to 10002, who is now the user signed in on this phone.
        ChatTestSupport.Peer peer = new ChatTestSupport.Peer(app.backend, "13800000003", "abcdef").login();
        peer.say("10002", 1, "给阿青的");
        Harness.waitFor(() -> ChatUserListDaoHelper.getInstance().query("10003") != null);
        // The last content shows the message was written to the new user's chat database.
        assertEquals("给阿青的", ChatUserListDaoHelper.getInstance().query("10003").getLastContent());
        peer.close();
    }
}
