/*
 * Exercises NewCommentActivity under Robolectric, opened with a shareId and an optional commentId
 * as string extras, against the seeded comments of the Harness backend. Tests cover opening at one
 * comment with a load-earlier header, replying and the stored comment and message it leaves,
 * delivery of a face event through the shared EventBus to the live screen only, the logged-out
 * path, and the paging, self-reply and empty-send rules. Results are checked both on screen and in
 * the backend's comments and messages tables through Screens.stored.
 */
package com.calrofen.groupon.core.discover.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.discover.Screens;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewCommentTest {

    @Rule
    public Harness app = new Harness();

    /**
     * commentId may be null, as in the tests that open a share's comments from the newest one.
     */
    private static NewCommentActivity open(String shareId, String commentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommentActivity.class)
                .putExtra("shareId", shareId).putExtra("commentId", commentId);
        return Robolectric.buildActivity(NewCommentActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsFromAMessageLoadEarlierThenReplyIsSentAndShown() {
        Screens.login("13800000001");
        NewCommentActivity screen = open("1", "1");       // share 1 has 12 comments; comment 1 is the oldest
        UltimateRecyclerView list = (UltimateRecyclerView) screen.findViewById(R.id.comment_recycler_view);
        // With 12 comments at 10 per page, comment 1 sits on page 2 together with comment 2, so
        // the list holds the header plus those two rows.
        Harness.waitFor(() -> Screens.count(list) == 3);  // "load earlier" and page 2: comments 2 and 1
        View header = Screens.row(list, 0);
        assertTrue(text(header, R.id.front_load_more).length() > 0);
        assertEquals("阿青", text(Screens.row(list, 2), R.id.tv_comment_normal_nick));

        // Page 1 is put before the loaded page and the header removed, so row 0 becomes comment 12
        // and row 11 comment 1; the wait passes once row 0 is a comment row rather than the
        // header.
        header.performClick();                             // page 1 put before, the header gone
        Harness.waitFor(() -> Screens.row(list, 0).findViewById(R.id.tv_comment_normal_content) != null);
        assertEquals("第12条评论：看起来不错", text(Screens.row(list, 0), R.id.tv_comment_normal_content));
        assertEquals("第1条评论：看起来不错", text(Screens.row(list, 11), R.id.tv_comment_normal_content));

        // Clicking another user's comment makes it the reply target, named in the input hint;
        // after sending, the reply is appended as row 12.
        Screens.row(list, 11).performClick();              // reply to 阿青's comment 1
        EditText input = (EditText) screen.findViewById(R.id.ed_comment);
        assertEquals("回复：阿青", input.getHint().toString());
        input.setText("谢谢推荐");
        screen.findViewById(R.id.bn_comment_send).performClick();
        Harness.waitFor(() -> ShadowToast.showedToast("发送评论成功"));
        assertEquals("我 回复 阿青", text(Screens.row(list, 12), R.id.tv_comment_normal_nick));

        List<Map<String, Object>> comments = Screens.stored(app.backend, "comments");
        Map<String, Object> sent = comments.get(comments.size() - 1);
        assertEquals("谢谢推荐", sent.get("content"));
        // replyTo holds the target comment's id as a string.
        assertEquals("1", sent.get("replyTo"));
        boolean told = false;
        // The loop ORs over every message, so any message for user 10002 ending with the reply
        // text makes told true.
        for (Map<String, Object> m : Screens.<List<Map<String, Object>>>stored(app.backend, "messages")) {
            told |= "10002".equals(m.get("userId")) && String.valueOf(m.get("content")).endsWith("谢谢推荐");
        }
        assertTrue(told);                                  // 阿青 gets the reply among her messages
    }

    @Test
    public void aFaceGoesOnlyToTheCommentBarOfTheOpenScreen() {
        org.robolectric.android.controller.ActivityController<NewCommentActivity> closed = Robolectric.buildActivity(NewCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCommentActivity.class).putExtra("shareId", "2")).setup();
        EditText closedInput = (EditText) closed.get().findViewById(R.id.ed_comment);
        // The first screen goes through pause, stop and destroy before the event is posted, so its
        // input must stay empty.
        closed.pause().stop().destroy();
        EditText input = (EditText) open("2", null).findViewById(R.id.ed_comment);
        // Idling the main looper delivers the posted event; only the screen still open gets the
        // face text in its input.
        EventBus.getInstance().post(new EventMessage("user_collect_change_num", 14345, "[微笑]"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[微笑]", input.getText().toString());
        assertEquals("", closedInput.getText().toString());
    }

    @Test
    public void commentingWhileLoggedOutAsksToLogIn() {
        NewCommentActivity screen = open("2", null);
        UltimateRecyclerView list = (UltimateRecyclerView) screen.findViewById(R.id.comment_recycler_view);
        Harness.waitFor(() -> Screens.count(list) == 2);
        // Logged out, the comment button shows 请先登录 and records a LoginActivity start.
        screen.findViewById(R.id.tv_publish_bottom_toolbar).performClick();
        assertTrue(ShadowToast.showedToast("请先登录"));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentsPageOnScrollOwnCommentIsNoReplyTargetAndEmptyTextIsNotSent() {
        Screens.login("13800000001");
        NewCommentActivity screen = open("1", null);
        UltimateRecyclerView list = (UltimateRecyclerView) screen.findViewById(R.id.comment_recycler_view);
        Harness.waitFor(() -> Screens.count(list) == 11);  // 10 comments and the "more" footer
        Screens.scrollToEnd(list);
        Harness.waitFor(() -> Screens.count(list) == 12);  // page 2 appended, no more footer

        EditText input = (EditText) screen.findViewById(R.id.ed_comment);
        Screens.row(list, 0).performClick();               // comment 12 is this user's own
        // The user's own comment must not become a reply target; a null hint passes as well.
        assertTrue(input.getHint() == null || !input.getHint().toString().startsWith("回复"));

        // The toolbar button focuses the input; sending it empty adds no comment, checked after
        // 500 ms on the main looper, and the list stays at 12.
        screen.findViewById(R.id.tv_publish_bottom_toolbar).performClick();
        assertTrue(input.hasFocus());
        int before = Screens.<List<?>>stored(app.backend, "comments").size();
        screen.findViewById(R.id.bn_comment_send).performClick();
        Screens.wait(500);
        assertEquals(before, Screens.<List<?>>stored(app.backend, "comments").size());
        assertEquals(12, Screens.count(list));
    }
}
