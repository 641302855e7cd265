/*
 * Checks the find-friends screen opened from the user tab. openSearch logs in and starts the
 * screen, search() types a keyword and presses enter, and rows() reads the result count from the
 * list's adapter. One test finds a user by part of a nickname and checks that loading more keeps
 * the single row; the other checks the blank-keyword toast and the empty state.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.user.UserTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendsTest {

    @Rule
    public Harness app = new Harness();

    private static SearchFrichsFragment openSearch() {
        UserTab.logIn("13800000001");
        SearchFrishsActivity search = UserTab.start(SearchFrishsActivity.class, UserTab.open().click(R.id.id_user_find_friends));
        Harness.waitFor(() -> true);
        return (SearchFrichsFragment) search.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    /** Types the keyword and presses the keyboard's search (enter) key. */
    private static void search(SearchFrichsFragment fragment, String keyword) {
        EditText field = (EditText) fragment.getView().findViewById(R.id.frishs_search_edit_text);
        field.setText(keyword);
        // Both the down and the up event are sent, as a real key press would send them.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static int rows(SearchFrichsFragment fragment) {
        return ((com.calrofen.groupon.core.user.userFansAndAttention.PersonItemAdapter)
                fragment.mCommentRecyclerView.b.getAdapter()).c();
    }

    @Test
    public void findFriendsSearchesUsersByNickname() {
        SearchFrichsFragment fragment = openSearch();
        assertEquals("找好友", fragment.topBarTitle.getText().toString());
        // "阿" is expected to match exactly one user, 阿青.
        search(fragment, "阿");
        Harness.waitFor(() -> rows(fragment) == 1);
        RecyclerView list = fragment.mCommentRecyclerView.b;
        assertEquals("阿青", UserTab.rowText(list, 0, R.id.item_person_name));

        UserTab.scrollToEnd(list);
        // Reaching the end asks for page 2, and the row count stays 1 because the second page
        // brings nothing new.
        Harness.waitFor(() -> fragment.page == 2);
        Harness.waitFor(() -> true);
        assertEquals(1, rows(fragment));
    }

    @Test
    public void noMatchShowsTheEmptyStateAndABlankKeywordAsksForOne() {
        SearchFrichsFragment fragment = openSearch();
        // A keyword of only spaces counts as blank, so a toast asks for a nickname instead of
        // searching.
        search(fragment, "  ");
        assertEquals("请输入要搜索的昵称", ShadowToast.getTextOfLatestToast());
        search(fragment, "没有这个人");
        Harness.waitFor(() -> UserTab.emptyText(fragment.mCommentRecyclerView) != null);
        // A search with no match shows the empty text and no rows.
        assertEquals("暂无相关内容", UserTab.emptyText(fragment.mCommentRecyclerView));
        assertEquals(0, rows(fragment));
    }
}
