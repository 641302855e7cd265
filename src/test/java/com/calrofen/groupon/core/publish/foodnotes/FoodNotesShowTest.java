/*
 * Checks the food-note page for share "1": its title, its comment count, the header with the
 * note's parts, and the comment rows below. The test then comments and replies as a logged-in seed
 * user. The count text in the bottom toolbar shows that each send has gone through and the screen
 * has refreshed. findRow scrolls to each row and lays it out before reading it, so rows beyond the
 * screen can be checked too. Building a second screen from the same intent shows that the reply
 * was stored by the backend, not only drawn on the first screen.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.publish.PublishSteps;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FoodNotesShowTest {

    @Rule
    public Harness app = new Harness();

    /**
     * The cast throws if the view is not a TextView, and findViewById gives null if the id is
     * absent, so a wrong id fails loudly.
     */
    private static String text(FoodNotesShowActivity show, int id) {
        return ((TextView) show.findViewById(id)).getText().toString();
    }

    /** The position of the first loaded comment row with this nick line, or -1. */
    private static int findRow(UltimateRecyclerView list, String nick) {
        // Starts at 1 because position 0 is the header that holds the note's parts; the comment
        // rows follow it.
        for (int i = 1; i < list.b.getAdapter().getItemCount(); i++) {
            // A RecyclerView only has views for positions near the visible area, so each position
            // is scrolled to and laid out before its view is looked up.
            list.b.scrollToPosition(i);
            PublishSteps.layout(list.b);
            View row = list.b.getLayoutManager().findViewByPosition(i);
            // Rows with no nick line, or with no view at all, are skipped instead of failing the
            // search.
            TextView line = row == null ? null : (TextView) row.findViewById(R.id.tv_comment_normal_nick);
            // contentEquals compares the CharSequence exactly, so a reply's nick line, which also
            // names the comment replied to, does not match a search for the plain nick.
            if (line != null && nick.contentEquals(line.getText())) return i;
        }
        return -1;
    }

    @Test
    public void showANoteWithItsPartsAndCommentsAndComment() {
        // The comment and the reply are sent as this seed user.
        PublishSteps.login("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodNotesShowActivity.class)
                .putExtra("shareId", "1");
        FoodNotesShowActivity show = Robolectric.buildActivity(FoodNotesShowActivity.class, intent).setup().get();
        Harness.waitFor(() -> "今天的早茶很满足".equals(text(show, R.id.tv_food_notes_big_title)));
        // The count before any send; each successful send raises it by one, to 13 and then to 14.
        assertEquals("12", text(show, R.id.tv_publish_bottom_toolbar_comment));
        // the first page of comments under the header (the note's parts, two more notes)
        UltimateRecyclerView comments = (UltimateRecyclerView) show.findViewById(R.id.recycler_show_food_notes);
        // One header row plus the ten comment rows of the first page.
        Harness.waitFor(() -> comments.b.getAdapter().getItemCount() >= 1 + 10);
        PublishSteps.layout(comments.b);
        assertEquals(1, ((LinearLayout) comments.b.findViewById(R.id.food_notes_item_layout)).getChildCount());
        assertEquals(View.VISIBLE, comments.b.findViewById(R.id.food_notes_more_layout).getVisibility());

        // Tapping the bottom toolbar brings up the comment input before ed_comment is filled and
        // sent.
        PublishSteps.click(show.findViewById(R.id.tv_publish_bottom_toolbar));
        ((EditText) show.findViewById(R.id.ed_comment)).setText("我也想去");
        PublishSteps.click(show.findViewById(R.id.bn_comment_send));
        Harness.waitFor(() -> "13".equals(text(show, R.id.tv_publish_bottom_toolbar_comment)));
        assertEquals("发送评论成功", ShadowToast.getTextOfLatestToast());

        // a reply to a comment of 小林's is sent and kept as a reply to 小林; the list may ask for
        // page 2 before page 1 has come back, so the rows are searched rather than counted
        PublishSteps.click(comments.b.getLayoutManager().findViewByPosition(findRow(comments, "小林")));
        ((EditText) show.findViewById(R.id.ed_comment)).setText("同去");
        PublishSteps.click(show.findViewById(R.id.bn_comment_send));
        Harness.waitFor(() -> "14".equals(text(show, R.id.tv_publish_bottom_toolbar_comment)));
        // A fresh screen loads the comments again from the backend, so the reply's combined nick
        // line can only be found if it was stored as a reply.
        FoodNotesShowActivity again = Robolectric.buildActivity(FoodNotesShowActivity.class, intent).setup().get();
        UltimateRecyclerView list = (UltimateRecyclerView) again.findViewById(R.id.recycler_show_food_notes);
        Harness.waitFor(() -> list.b.getAdapter().getItemCount() >= 1 + 10);
        assertTrue(findRow(list, "阿青 回复 小林") > 0);
    }
}
