/*
 * Robolectric tests for the fans and following list screen, run against the backend that the
 * Harness rule provides. Each test signs in, opens UserFansAndAttentioActivity with an intent, and
 * reads the FansAndAttentionFragment it hosts. The intent comes either from a click on the loaded
 * user tab or from extras set by hand. openList starts the screen and blocks until the first reply
 * has been handled, so later assertions see loaded rows or the empty view. The tests cover titles
 * for your own lists and another user's lists, the follow marker, opening a profile from a row,
 * and paging and refresh.
 */
package com.calrofen.groupon.core.user.userFansAndAttention;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.user.UserTab;
import com.calrofen.groupon.core.user.album.AlbumActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class FansAndAttentionTest {

    /**
     * Provides app.backend, which the paging test writes extra accounts into before anyone signs
     * in.
     */
    @Rule
    public Harness app = new Harness();

    /** Starts the list screen the intent names and waits for its first reply. */
    static UserFansAndAttentioActivity openList(Intent intent) {
        UserFansAndAttentioActivity screen = UserTab.start(UserFansAndAttentioActivity.class, intent);
        // Either outcome counts as loaded: more than one entry in the adapter, or an empty-state
        // text on the list. Because of the second case, a list with no results does not stall the
        // wait.
        Harness.waitFor(() -> fragment(screen).mCommentRecyclerView.b.getAdapter().getItemCount() > 1
                || UserTab.emptyText(fragment(screen).mCommentRecyclerView) != null);
        return screen;
    }

    static FansAndAttentionFragment fragment(UserFansAndAttentioActivity screen) {
        // The activity puts its fragment in base_container. Every helper below reaches the list
        // through this lookup.
        return (FansAndAttentionFragment) screen.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    static String title(UserFansAndAttentioActivity screen) {
        return ((TextView) screen.findViewById(R.id.top_bar_title)).getText().toString();
    }

    @Test
    public void myFollowingAndFansListTheirPeopleUnderMyTitles() {
        UserTab.logIn("13800000001");
        UserTab tab = UserTab.open().loaded();
        // The loaded tab turns the following-entry click into the intent that openList starts. The
        // same tab object is reused below for the fans entry.
        UserFansAndAttentioActivity following = openList(tab.click(R.id.id_user_attention));
        assertEquals("我的关注", title(following));
        RecyclerView list = fragment(following).mCommentRecyclerView.b;
        assertEquals(2, ((PersonItemAdapter) list.getAdapter()).c());
        assertEquals("阿青", UserTab.rowText(list, 0, R.id.item_person_name));

        UserFansAndAttentioActivity fans = openList(tab.click(R.id.id_user_fans));
        assertEquals("我的粉丝", title(fans));
        assertEquals(2, ((PersonItemAdapter) fragment(fans).mCommentRecyclerView.b.getAdapter()).c());

        // The view at position 0 is taken from the list that UserTab.layout returns, then clicked.
        // The next started activity should be AlbumActivity for that row's user.
        UserTab.layout(list).getLayoutManager().findViewByPosition(0).performClick();
        Intent profile = shadowOf(following).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10002", profile.getStringExtra(AlbumActivity.EXTRA_USER_ID));
    }

    @Test
    public void anotherUsersListsAreTitledWithTheirNameAndMarkOnlyWhomIFollow() {
        UserTab.logIn("13800000001");
        UserTab.open();
        // Builds the intent by hand with type, name and userId extras, so the list is for another
        // user rather than the signed-in one. The title is then built from the name extra.
        Intent intent = new Intent().setClassName("com.calrofen.customer", UserFansAndAttentioActivity.class.getName())
                .putExtra("type", FansAndAttentionFragment.TYPE_FANS).putExtra("name", "米粒").putExtra("userId", "10004");
        UserFansAndAttentioActivity fans = openList(intent);
        assertEquals("米粒的粉丝", title(fans));
        assertEquals("暂无相关内容", UserTab.emptyText(fragment(fans).mCommentRecyclerView));

        // 阿青 follows me (小林): I don't follow myself, so no 已关注
        UserFansAndAttentioActivity following = openList(new Intent(intent)
                .putExtra("type", FansAndAttentionFragment.TYPE_ATTENTION).putExtra("name", "阿青").putExtra("userId", "10002"));
        // The copied intent keeps the target class and userId key, and only type, name and userId
        // are overwritten for the second screen.
        RecyclerView list = UserTab.layout(fragment(following).mCommentRecyclerView.b);
        assertEquals("小林", UserTab.rowText(list, 0, R.id.item_person_name));
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_person_attention).getVisibility());
    }

    @Test
    public void fansListLoadsMoreByTensAndRefreshStartsAgain() {
        // Eleven new accounts (i runs from 10 to 20) each follow account 10001 through the
        // backend's attention call with type 1. The waits below expect 13, which fits these eleven
        // plus the two fans the first test finds.
        for (int i = 10; i < 21; i++) {
            String fan = UserTab.register(app.backend, "139000000" + i, "粉丝" + i);
            UserTab.call(app.backend, fan, "_c", "user", "_a", "attention", "targetUserId", "10001", "type", "1");
        }
        UserTab.logIn("13800000001");
        UserFansAndAttentioActivity fans = openList(UserTab.open().loaded().click(R.id.id_user_fans));
        FansAndAttentionFragment fragment = fragment(fans);
        PersonItemAdapter adapter = (PersonItemAdapter) fragment.mCommentRecyclerView.b.getAdapter();
        // Pages hold 10 entries, so reaching the end of the first page asks for page 2, which
        // brings the total to 13.
        UserTab.scrollToEnd(fragment.mCommentRecyclerView.b);
        Harness.waitFor(() -> adapter.c() == 13);
        UserTab.scrollToEnd(fragment.mCommentRecyclerView.b);
        // the third page is empty: the list ends (its loading footer goes)
        Harness.waitFor(() -> fragment.page == 3 && adapter.getCustomLoadMoreView().getVisibility() == View.GONE);
        assertEquals(13, adapter.c());

        // Refresh resets paging: page goes back to 1 and the list is replaced by the first 10
        // entries, instead of appending to the 13 already shown.
        new RefreshListener(fragment).onRefresh();
        Harness.waitFor(() -> adapter.c() == 10);
        assertEquals(1, fragment.page);
    }
}
