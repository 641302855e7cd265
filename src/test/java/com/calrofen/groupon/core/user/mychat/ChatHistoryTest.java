/*
 * Seeds forty stored messages for one conversation, opens the chat screen on it and checks that
 * older history arrives fifteen rows at a time as the list is pushed to its oldest row. The list
 * uses a reverse layout, so adapter position 0 is the newest message and the last position is the
 * oldest. scrollToOldest moves to that last position and text reads a row back; both force a 720
 * by 1280 layout so view holders exist under Robolectric. setUp logs a user in before each test
 * and tearDown ends the chat session.
 */
package com.calrofen.groupon.core.user.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;
import com.calrofen.groupon.db.helper.ChatDetailDaoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the conversation's history comes in pages of 15 as the user scrolls up to older messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {

    @Rule
    public Harness app = new Harness();

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.needChat(app);
        ChatTestSupport.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        ChatTestSupport.finish();
    }

    /** Scrolls to the oldest loaded message and lays the list out, as a fling up to the top does. */
    private static void scrollToOldest(RecyclerView rv) {
        // In the reverse layout the last adapter position is the oldest loaded row, which is drawn
        // at the top.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Robolectric does not lay views out by itself, so this explicit pass applies the scroll
        // and binds the rows that are now in view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
    }

    @Test
    public void olderMessagesLoadInPagesOf15WhenScrollingUp() {
        long base = 1_700_000_000_000L;
        // Message i alternates its sender between 2 and 1 and is stamped base plus i seconds, so
        // m40 is the newest and m1 the oldest.
        for (int i = 1; i <= 40; i++) {
            ChatDetailDaoHelper.getInstance().insert(new UserChatDetailBean(null, "10002", i % 2 + 1, "m" + i, "1", "0", String.valueOf(base + i * 1000L), 0));
        }
        ChatDetailActivity activity = ChatDetailTest.open("10002", "阿青");
        RecyclerView rv = ChatDetailTest.messages(activity);
        assertTrue(((LinearLayoutManager) rv.getLayoutManager()).getReverseLayout());
        // the first page is 15; a screen it does not fill asks for the next page at once
        int count = rv.getAdapter().getItemCount();
        assertTrue(count == 15 || count == 30);
        assertEquals("m40", text(rv, 0));

        // Starting from 15, the counts go 30, 40, 40; starting from 30, they go 40, 40, 40,
        // because min caps the count at the 40 stored.
        for (int page = 0; page < 3; page++) {
            scrollToOldest(rv);
            int now = rv.getAdapter().getItemCount();
            assertEquals(Math.min(count + 15, 40), now);
            count = now;
        }
        assertFalse((boolean) ChatTestSupport.field(activity.getSupportFragmentManager().getFragments().get(0), "hasMoreHistory"));
        // With all 40 loaded, position 39 is m1 and position 15 is m40 minus 15, which is m25.
        assertEquals("m1", text(rv, 39));
        assertEquals("m25", text(rv, 15));
    }

    private static String text(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // Rows from the two senders keep their text in different views, so the left one is tried
        // first and the other is the fallback.
        View left = row.findViewById(R.id.chat_detail_item_content_word_left);
        return ((android.widget.TextView) (left != null ? left : row.findViewById(R.id.chat_detail_item_content_word))).getText().toString();
    }
}
