/*
 * Checks the message centre against the Harness backend. A seeded user logs in and opens the
 * screen from the user tab. The cases cover the interaction and notice tabs, where each row leads,
 * paging by ten, deleting selected or all rows in edit mode, the tab's red point and the empty
 * state. The delete cases compare the ids left in the adapter with the ids the server still
 * returns, so a delete that only changes the screen fails. Extra messages come from the second
 * user commenting through the backend API before the screen opens.
 */
package com.calrofen.groupon.core.user.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.common.WebCommonActivity;
import com.calrofen.groupon.core.discover.DiscoverDetailActivity;
import com.calrofen.groupon.core.information.InformationDetailActivity;
import com.calrofen.groupon.core.merchant.theme.ThemeActivity;
import com.calrofen.groupon.core.user.UserTab;
import com.calrofen.groupon.core.user.model.UserMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Rule
    public Harness app = new Harness();

    /**
     * Logs in, clicks the messages item on the user tab, builds the screen from that intent, and
     * returns only after the first load has finished, either with rows or with the empty-state
     * text.
     */
    private static MessageCenterActivity openMessages(String phone) {
        UserTab.logIn(phone);
        Intent intent = UserTab.open().click(R.id.user_item_my_msg);
        MessageCenterActivity messages = UserTab.start(MessageCenterActivity.class, intent);
        Harness.waitFor(() -> messages.adapter.getItems().size() > 0 || UserTab.emptyText(messages.recyclerView) != null);
        return messages;
    }

    /** 阿青 comments eleven times on 小林's share 1: 小林 then has 12 messages to list. */
    private void commentElevenTimesOnMyShare() {
        // This is the second seeded user's token, so each comment comes from another user and
        // creates a message for the first user.
        String other = UserTab.token(app.backend, "13800000002");
        for (int i = 0; i < 11; i++) {
            UserTab.call(app.backend, other, "_c", "share", "_a", "comment", "shareId", "1", "content", "评论" + i);
        }
    }

    /** The ids of the user's interaction messages the server still has (two pages). */
    private List<String> serverIds() {
        List<String> ids = new ArrayList<String>();
        // Two pages cover the twelve messages made by the paging cases, at ten a page.
        for (String page : new String[]{"1", "2"}) {
            // A regex pulls each msgId out of the raw JSON reply in server order, so the list can
            // be compared with the adapter's.
            Matcher id = Pattern.compile("\"msgId\":\"([^\"]+)\"").matcher(UserTab.call(app.backend,
                    UserSession.getInstance(null).getToken(), "_c", "user", "_a", "messageList", "type", "0", "page", page));
            while (id.find()) {
                ids.add(id.group(1));
            }
        }
        return ids;
    }

    /**
     * Returns ids in adapter order, for comparison with serverIds.
     */
    private static List<String> ids(MessageCenterActivity messages) {
        List<String> ids = new ArrayList<String>();
        for (Object m : messages.adapter.getItems()) {
            ids.add(((UserMessage) m).msgId);
        }
        return ids;
    }

    @Test
    public void messageRowListsEachTypeAndARowOpensItsTarget() {
        MessageCenterActivity messages = openMessages("13800000001");
        RecyclerView list = messages.recyclerView.b;
        // The first user starts with one interaction message.
        assertEquals(1, messages.adapter.getItems().size());
        assertEquals("阿青", UserTab.rowText(list, 0, R.id.user_msg_detail_name));

        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(DiscoverDetailActivity.class.getName(), detail.getComponent().getClassName());
        // An interaction row opens the share it refers to.
        assertEquals("1", detail.getStringExtra("shareId"));

        messages.findViewById(R.id.msg_center_tab_notice).performClick();
        // The notice tab loads three notices.
        Harness.waitFor(() -> messages.adapter.getItems().size() == 3);
        assertEquals("活动预告", UserTab.rowText(list, 0, R.id.msg_activity_title));
    }

    @Test
    public void noticesOpenTheArticleTheThemeOrTheActivityPage() {
        MessageCenterActivity messages = openMessages("13800000001");
        messages.findViewById(R.id.msg_center_tab_notice).performClick();
        Harness.waitFor(() -> messages.adapter.getItems().size() == 3);
        RecyclerView list = UserTab.layout(messages.recyclerView.b);
        for (int i = 0; i < 3; i++) {
            UserMessage item = (UserMessage) messages.adapter.getItems().get(i);
            // Only types 1, 2 and 4 are checked, and any other type is skipped; type 1 opens
            // through its button, the others through a click on the row.
            if (item.type == 1) {
                list.getLayoutManager().findViewByPosition(i).findViewById(R.id.user_msg_activity_but).performClick();
                Intent web = shadowOf(messages).getNextStartedActivity();
                assertEquals(WebCommonActivity.class.getName(), web.getComponent().getClassName());
                assertEquals(app.backend.baseUrl() + "rule.html", web.getStringExtra("url"));
            } else if (item.type == 2) {
                list.getLayoutManager().findViewByPosition(i).performClick();
                Intent article = shadowOf(messages).getNextStartedActivity();
                assertEquals(InformationDetailActivity.class.getName(), article.getComponent().getClassName());
                assertEquals("1", article.getStringExtra("articleId"));
            } else if (item.type == 4) {
                list.getLayoutManager().findViewByPosition(i).performClick();
                Intent theme = shadowOf(messages).getNextStartedActivity();
                assertEquals(ThemeActivity.class.getName(), theme.getComponent().getClassName());
                assertEquals("1", theme.getStringExtra("themeId"));
            }
        }
    }

    @Test
    public void listPagesByTenAndEditModeDeletesTheSelectedRows() {
        commentElevenTimesOnMyShare();
        MessageCenterActivity messages = openMessages("13800000001");
        RecyclerView list = messages.recyclerView.b;
        UserTab.scrollToEnd(list);
        // The first scroll to the end loads page two, and waiting for twelve rows confirms it.
        Harness.waitFor(() -> messages.adapter.getItems().size() == 12);
        // A second scroll finds nothing more: the count stays 12 and the page stays 2.
        UserTab.scrollToEnd(list);
        assertEquals(12, messages.adapter.getItems().size());
        assertEquals(2, messages.page);

        list.scrollToPosition(0);
        List<String> before = ids(messages);
        messages.findViewById(R.id.msg_center_edit).performClick();
        assertTrue(messages.findViewById(R.id.msg_center_edit_bar).isShown());
        UserTab.layout(list).getLayoutManager().findViewByPosition(2).findViewById(R.id.user_msg_item_edit).performClick();
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.user_msg_item_edit).performClick();
        messages.findViewById(R.id.msg_center_delete).performClick();
        Harness.waitFor(() -> !LoadingDialog.isShowing());

        List<String> expected = new ArrayList<String>(before);
        // Index 2 is removed before index 0, so the first removal does not shift the second.
        expected.remove(2);
        expected.remove(0);
        assertEquals(expected, ids(messages));
        // The server must hold the same remaining ids in the same order.
        assertEquals(expected, serverIds());
    }

    @Test
    public void aRowSelectedBeforeTheNextPageLoadsIsStillDeleted() {
        commentElevenTimesOnMyShare();
        MessageCenterActivity messages = openMessages("13800000001");
        RecyclerView list = UserTab.layout(messages.recyclerView.b);
        messages.findViewById(R.id.msg_center_edit).performClick();
        // Row 0 is selected while only page one is listed, and the delete below runs after page
        // two has been appended.
        UserTab.layout(list).getLayoutManager().findViewByPosition(0).findViewById(R.id.user_msg_item_edit).performClick();
        UserTab.scrollToEnd(list);
        Harness.waitFor(() -> messages.adapter.getItems().size() == 12);
        List<String> expected = ids(messages);
        expected.remove(0);
        list.scrollToPosition(0);
        UserTab.layout(list);
        messages.findViewById(R.id.msg_center_delete).performClick();
        Harness.waitFor(() -> !LoadingDialog.isShowing());

        assertEquals(expected, ids(messages));
        assertEquals(expected, serverIds());
    }

    @Test
    public void selectAllDeletesEveryListedMessageNotOnlyTheRowsOnScreen() {
        commentElevenTimesOnMyShare();
        MessageCenterActivity messages = openMessages("13800000001");
        UserTab.scrollToEnd(messages.recyclerView.b);
        Harness.waitFor(() -> messages.adapter.getItems().size() == 12);
        messages.recyclerView.b.scrollToPosition(0);
        UserTab.layout(messages.recyclerView.b);

        messages.findViewById(R.id.msg_center_edit).performClick();
        // Select-all must also mark rows that are not laid out on screen, or the server list would
        // not end empty.
        messages.findViewById(R.id.msg_center_check_all).performClick();
        UserTab.layout(messages.recyclerView.b);
        messages.findViewById(R.id.msg_center_delete).performClick();
        Harness.waitFor(() -> !LoadingDialog.isShowing());
        assertEquals(0, messages.adapter.getItems().size());
        assertEquals("暂无相关内容", UserTab.emptyText(messages.recyclerView));
        assertEquals(new ArrayList<String>(), serverIds());
    }

    @Test
    public void readingTheListClearsTheTabsRedPoint() {
        UserTab.logIn("13800000001");
        UserTab tab = UserTab.open().loaded();
        View redPoint = tab.fragment.getView().findViewById(R.id.user_item_my_msg).findViewById(R.id.custom_red_point);
        // A seeded unread message shows the red point on the messages item.
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        MessageCenterActivity messages = UserTab.start(MessageCenterActivity.class, tab.click(R.id.user_item_my_msg));
        Harness.waitFor(() -> !messages.adapter.getItems().isEmpty());
        messages.findViewById(R.id.msg_center_tab_notice).performClick();
        Harness.waitFor(() -> messages.adapter.getItems().size() == 3);

        // Coming back to the tab after the list has been read hides the point.
        tab.comeBack();
        Harness.waitFor(() -> redPoint.getVisibility() == View.GONE);
    }

    @Test
    public void noMessagesShowsTheEmptyState() {
        // The second seeded user has no messages.
        MessageCenterActivity messages = openMessages("13800000002");
        assertEquals(0, messages.adapter.getItems().size());
        assertEquals("暂无相关内容", UserTab.emptyText(messages.recyclerView));
    }
}
