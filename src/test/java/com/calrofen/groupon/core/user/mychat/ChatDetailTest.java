/*
 * Sends and receives text through the chat service between the app's user and a peer connection
 * logged in as the second user. It checks what the peer receives, what the screen shows and what
 * the chat tables store. setUp starts the chat support, and tearDown stops it and closes any peer,
 * so each test starts from a new login. The static helpers build a conversation screen from uid,
 * name and avatar extras, lay out its list at a fixed size, and read the stored rows for one uid.
 */
package com.calrofen.groupon.core.user.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.ChatListBean;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;
import com.calrofen.groupon.db.helper.ChatDetailDaoHelper;
import com.calrofen.groupon.db.helper.ChatUserListDaoHelper;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 3: text messages between the app's user (10001) and a second user (10002) through the chat server. */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailTest {

    @Rule
    public Harness app = new Harness();

    /**
     * Each test that logs a peer in sets this field; tearDown closes the peer only when it is set.
     */
    private ChatTestSupport.Peer peer;

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.needChat(app);
    }

    @After
    public void tearDown() throws Exception {
        ChatTestSupport.finish();
        if (peer != null) peer.close();
    }

    static ChatDetailActivity open(String uid, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("uid", uid).putExtra("name", name).putExtra("avatar", "");
        return Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
    }

    static RecyclerView messages(ChatDetailActivity activity) {
        RecyclerView rv = ((UltimateRecyclerView) activity.findViewById(R.id.comment_recycler_view)).b;
        // Without an explicit measure and layout no rows are bound, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    static String shown(RecyclerView rv, int row, int id) {
        // The row must already be bound by a layout; otherwise the holder is null and this throws.
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static List<UserChatDetailBean> stored(String uid) {
        return (List<UserChatDetailBean>) ChatDetailDaoHelper.getInstance().queryOrderBy("15", uid);
    }

    @Test
    public void sentTextReachesTheOtherUserIsStoredAndAcked() throws Exception {
        ChatTestSupport.login("13800000001", "123456");
        peer = new ChatTestSupport.Peer(app.backend, "13800000002", "123456").login();
        ChatDetailActivity activity = open("10002", "阿青");
        assertEquals("阿青", ((TextView) activity.findViewById(R.id.chat_detail_title)).getText().toString());

        EditText edit = activity.findViewById(R.id.chat_detail_edit);
        edit.setText("你好[微笑]");
        activity.findViewById(R.id.tv_chat_send).performClick();

        // The message the peer receives names the sender in its target fields and carries content
        // type 1 for text.
        JSONObject got = peer.next(3, 0);
        assertEquals("10001", got.getString("targetUserId"));
        assertEquals("小林", got.getString("targetUserNick"));
        assertEquals(1, got.getInt("contentType"));
        assertEquals("你好[微笑]", got.getString("content"));
        // The edit box is cleared once the message is sent.
        assertEquals("", edit.getText().toString());
        UserChatDetailBean mine = stored("10002").get(0);
        // A sent message is stored with type 2, and a received one with type 1.
        assertEquals(2, (int) mine.getType());
        assertEquals("你好[微笑]", mine.getMessage());
        // The conversation's row in the chat list takes the sent text as its last content.
        assertEquals("你好[微笑]", ChatUserListDaoHelper.getInstance().query("10002").getLastContent());
        assertEquals(1, messages(activity).getAdapter().getItemCount());
        // Waits until no send is still waiting for the server's ack.
        Harness.waitFor(() -> ChatTestSupport.pendingSends().isEmpty());
    }

    @Test
    public void facesFromThePanelAreTypedDeletedAndShownAsPictures() throws Exception {
        ChatTestSupport.login("13800000001", "123456");
        peer = new ChatTestSupport.Peer(app.backend, "13800000002", "123456").login();
        ChatDetailActivity activity = open("10002", "阿青");
        EditText edit = activity.findViewById(R.id.chat_detail_edit);
        edit.setText("好");
        // Faces are inserted at the selection, so the cursor is placed after the existing
        // character first.
        edit.setSelection(1); // where typing leaves the cursor

        activity.findViewById(R.id.chat_detail_face).performClick();
        // Runs the queued main-thread work so the face panel is shown before it is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View pager = activity.findViewById(R.id.chat_detail_send_msg_face);
        assertEquals(View.VISIBLE, pager.getVisibility());
        RecyclerView faces = layout(((UltimateRecyclerView) pager.findViewById(R.id.rec_chat_face)).b);
        tapFace(faces, 0);
        // Each tap on the first face inserts its bracketed token at the cursor.
        tapFace(faces, 0);
        assertEquals("好[微笑][微笑]", edit.getText().toString());
        // The last cell deletes one whole face token, not a single character.
        tapFace(faces, faces.getAdapter().getItemCount() - 1);
        assertEquals("好[微笑]", edit.getText().toString());

        activity.findViewById(R.id.tv_chat_send).performClick();
        assertEquals("好[微笑]", peer.next(3, 0).getString("content"));
        TextView bubble = messages(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_detail_item_content_word);
        CharSequence shown = bubble.getText();
        // The sent bubble renders the token as exactly one ImageSpan.
        assertEquals(1, ((android.text.Spanned) shown).getSpans(0, shown.length(), android.text.style.ImageSpan.class).length);
    }

    private static void tapFace(RecyclerView faces, int position) {
        faces.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_face_img).performClick();
    }

    private static RecyclerView layout(RecyclerView rv) {
        // Lays the face panel out at 720 by 400 so that its cells are bound before they are
        // tapped.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 400);
        return rv;
    }

    @Test
    public void textFromTheOtherUserShowsInTheOpenConversationAndIsStored() throws Exception {
        ChatTestSupport.login("13800000001", "123456");
        peer = new ChatTestSupport.Peer(app.backend, "13800000002", "123456").login();
        ChatDetailActivity activity = open("10002", "阿青");

        peer.say("10001", 1, "今晚一起吃饭吗");

        Harness.waitFor(() -> messages(activity).getAdapter().getItemCount() == 1);
        assertEquals("今晚一起吃饭吗", shown(messages(activity), 0, R.id.chat_detail_item_content_word_left));
        UserChatDetailBean theirs = stored("10002").get(0);
        assertEquals(1, (int) theirs.getType());
        assertEquals("今晚一起吃饭吗", theirs.getMessage());
    }

    @Test
    public void aRecreatedConversationStoresAReceivedTextOnce() throws Exception {
        ChatTestSupport.login("13800000001", "123456");
        peer = new ChatTestSupport.Peer(app.backend, "13800000002", "123456").login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("uid", "10002").putExtra("name", "阿青").putExtra("avatar", "");
        // recreate() rebuilds the activity after setup, yet the received text must still be stored
        // only once.
        ChatDetailActivity activity = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().recreate().get();

        peer.say("10001", 1, "今晚一起吃饭吗");

        Harness.waitFor(() -> messages(activity).getAdapter().getItemCount() == 1);
        assertEquals(1, stored("10002").size());
    }

    @Test
    public void aMessageToAnOfflineUserArrivesAtLoginAndTheUnknownSenderGetsANameOnce() throws Exception {
        peer = new ChatTestSupport.Peer(app.backend, "13800000002", "123456").login();
        // The message is sent while the app's user is not logged in, so it can only arrive at
        // login.
        peer.say("10001", 1, "上线了告诉我");

        ChatTestSupport.login("13800000001", "123456");

        // The sender is unknown at first, so waiting for the row to carry the name covers both the
        // row appearing and the name filling in.
        Harness.waitFor(() -> {
            ChatListBean row = ChatUserListDaoHelper.getInstance().query("10002");
            return row != null && "阿青".equals(row.getUserName());
        });
        ChatListBean row = ChatUserListDaoHelper.getInstance().query("10002");
        assertEquals("上线了告诉我", row.getLastContent());
        assertEquals("1", row.getUnReadCount());
        // The avatar is a URL on the local test server.
        assertTrue(row.getUserAvatar().startsWith("http://127.0.0.1:"));
        assertEquals("上线了告诉我", stored("10002").get(0).getMessage());

        // acked: a restart does not bring it again
        ChatTestSupport.stopService();
        ((com.calrofen.groupon.base.ZzApp) RuntimeEnvironment.getApplication()).onCreate();
        ChatTestSupport.waitLoggedIn();
        peer.say("10001", 1, "第二条");
        Harness.waitFor(() -> stored("10002").size() == 2);
        // After the restart above only the new message is added: two stored rows and an unread
        // count of 2.
        assertEquals("2", ChatUserListDaoHelper.getInstance().query("10002").getUnReadCount());
    }
}
