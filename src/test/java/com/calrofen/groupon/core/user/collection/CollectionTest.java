/*
 * Tests the collected-themes screen opened from the user tab's collection row. openCollection
 * first collects theme ids 1 up to the given count on another device. It then logs the app in,
 * opens the loaded tab and clicks the row. Finally it waits until the list has items or shows its
 * empty text. ids reads theme ids straight from the adapter's items, and check ticks one row's
 * checkbox. The tests compare these ids before and after edit-mode deletes, and against the
 * server's collectList reply.
 */
package com.calrofen.groupon.core.user.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.core.merchant.theme.ThemeActivity;
import com.calrofen.groupon.core.user.UserTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Rule
    public Harness app = new Harness();

    private CollectionActivity openCollection(int themes) {
        // The token is taken before UserTab.logIn because a login on another device ends the app's
        // own session of that user; the reverse order would leave the app logged out.
        String token = UserTab.token(app.backend, "13800000001");
        // The loop runs from 1 to themes inclusive with type 3; for example, openCollection(3)
        // collects targetIds 1, 2 and 3.
        for (int i = 1; i <= themes; i++) {
            UserTab.call(app.backend, token, "_c", "user", "_a", "love", "type", "3", "targetId", String.valueOf(i));
        }
        UserTab.logIn("13800000001");
        UserTab tab = UserTab.open().loaded();
        CollectionActivity collection = UserTab.start(CollectionActivity.class, tab.click(R.id.user_item_my_collect));
        // getView() is tested first so the list is read only once the fragment has a view. Either
        // condition ends the wait, so the helper also serves an empty collection.
        Harness.waitFor(() -> fragment(collection).getView() != null
                && (ids(collection).size() > 0 || UserTab.emptyText(fragment(collection).mCollectionThemeRecyclerview) != null));
        return collection;
    }

    private static CollectThemeFragment fragment(CollectionActivity collection) {
        return (CollectThemeFragment) collection.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    /**
     * Builds a new list on each call, so a list taken before a delete keeps the old ids. It casts
     * the adapter to MerOldThemeRecyclerAdapter and each item to DealItem, and any other type
     * throws ClassCastException.
     */
    private static List<String> ids(CollectionActivity collection) {
        List<String> ids = new ArrayList<String>();
        RecyclerView.Adapter adapter = fragment(collection).mCollectionThemeRecyclerview.b.getAdapter();
        for (Object item : ((com.calrofen.groupon.core.merchant.activities.MerOldThemeRecyclerAdapter) adapter).items) {
            ids.add(((com.calrofen.groupon.common.bean.theme.DealItem) item).id);
        }
        return ids;
    }

    private static void check(CollectionActivity collection, int position) {
        // The list is laid out first because findViewByPosition returns only rows that are laid
        // out; a row beyond the 720x1280 area would come back null.
        RecyclerView list = UserTab.layout(fragment(collection).mCollectionThemeRecyclerview.b);
        ((CheckBox) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.collection_theme_checkbox)).performClick();
    }

    @Test
    public void collectionRowListsTheCollectedThemesUnderTheLatestOne() {
        CollectionActivity collection = openCollection(3);
        assertEquals(3, ids(collection).size());
        String header = ((TextView) collection.findViewById(R.id.collection_header_title)).getText().toString();
        assertTrue(header.length() > 0);
        // The first row shows the header's title wrapped in corner brackets, which ties the header
        // to the latest collected theme.
        assertEquals("【" + header + "】", UserTab.rowText(fragment(collection).mCollectionThemeRecyclerview.b, 0,
                R.id.mer_old_theme_text_title));

        // the row opens that theme
        RecyclerView list = UserTab.layout(fragment(collection).mCollectionThemeRecyclerview.b);
        // Clicking the row's item view starts ThemeActivity, whose header title must then match
        // the one read here.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.mer_old_theme_item).performClick();
        ThemeActivity theme = UserTab.start(ThemeActivity.class, shadowOf(collection).getNextStartedActivity());
        Harness.waitFor(() -> header.equals(((TextView) theme.findViewById(R.id.tv_theme_header_title)).getText().toString()));
    }

    @Test
    public void editModeDeletesTheCheckedRowsAndSelectAllEmptiesTheList() {
        CollectionActivity collection = openCollection(3);
        View bar = collection.findViewById(R.id.collection_edit_bottom_bar);
        List<String> before = ids(collection);
        collection.findViewById(R.id.collection_edit).performClick();
        Harness.waitFor(() -> true);
        // Tapping edit shows the bottom bar with delete and select-all.
        assertTrue(bar.isShown());
        // Positions 2 and 0 are ticked, leaving the middle one. After the delete, only
        // before.get(1) remains and edit mode ends.
        check(collection, 2);
        check(collection, 0);
        collection.findViewById(R.id.collection_edit_delete).performClick();
        Harness.waitFor(() -> ids(collection).size() == 1);
        assertEquals(before.get(1), ids(collection).get(0));
        assertFalse(bar.isShown());
        assertEquals(View.VISIBLE, collection.findViewById(R.id.collection_edit).getVisibility());

        // The server's type 3 list must keep the middle id and drop the other two, so the delete
        // reached the backend and not only the adapter.
        String server = UserTab.call(app.backend, UserSession.getInstance(null).getToken(), "_c", "user", "_a", "collectList", "type", "3");
        assertTrue(server, server.contains("\"id\":\"" + before.get(1) + "\""));
        assertFalse(server, server.contains("\"id\":\"" + before.get(0) + "\"") || server.contains("\"id\":\"" + before.get(2) + "\""));

        collection.findViewById(R.id.collection_edit).performClick();
        Harness.waitFor(() -> true);
        // A second pass with select-all removes the last row. The list then shows its empty text,
        // and the edit button turns INVISIBLE rather than GONE.
        collection.findViewById(R.id.collection_edit_check_all).performClick();
        Harness.waitFor(() -> true);
        collection.findViewById(R.id.collection_edit_delete).performClick();
        Harness.waitFor(() -> ids(collection).isEmpty());
        assertEquals("暂无相关内容", UserTab.emptyText(fragment(collection).mCollectionThemeRecyclerview));
        assertEquals(View.INVISIBLE, collection.findViewById(R.id.collection_edit).getVisibility());
    }

    @Test
    public void selectAllDeletesEveryCollectedThemeNotOnlyTheRowsOnScreen() {
        CollectionActivity collection = openCollection(5);
        assertEquals(5, ids(collection).size());
        collection.findViewById(R.id.collection_edit).performClick();
        Harness.waitFor(() -> true);
        collection.findViewById(R.id.collection_edit_check_all).performClick();
        Harness.waitFor(() -> true);
        collection.findViewById(R.id.collection_edit_delete).performClick();
        // The wait ends on any drop below five, and the count must then be zero, so a delete that
        // removed only some of the five rows fails here.
        Harness.waitFor(() -> ids(collection).size() < 5);
        assertEquals(0, ids(collection).size());
    }
}
