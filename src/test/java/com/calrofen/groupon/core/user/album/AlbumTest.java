/*
 * Checks the album screens reachable from the user tab: the signed-in user's own posts, the empty
 * state for a freshly registered user, and another user's profile with its follow toggle, chat
 * link and fans link. Tests log a seed user in through UserTab.logIn. They then start each screen
 * either from the intent a tab click produced or from an explicit intent. openProfile builds
 * AlbumActivity for a given user id and name, then waits until the profile's name and post list
 * are filled. Server state is arranged with UserTab.register and UserTab.call against the Harness
 * backend.
 */
package com.calrofen.groupon.core.user.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.discover.DiscoverRecyclerViewAdapter;
import com.calrofen.groupon.core.user.UserTab;
import com.calrofen.groupon.core.user.mychat.ChatDetailActivity;
import com.calrofen.groupon.core.user.userFansAndAttention.UserFansAndAttentioActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Rule
    public Harness app = new Harness();

    private static DynamicFragment openProfile(String uid, String name) {
        // UserTab.open() supplies the MainActivity that serves as the intent's context; the id and
        // name go in as the AlbumActivity extras.
        AlbumActivity album = UserTab.start(AlbumActivity.class,
                new Intent(UserTab.open().main, AlbumActivity.class)
                        .putExtra(AlbumActivity.EXTRA_USER_ID, uid).putExtra(AlbumActivity.EXTRA_USER_NAME, name));
        DynamicFragment profile = (DynamicFragment) album.getSupportFragmentManager().findFragmentById(R.id.aty_common_container);
        // The wait requires a non-empty name and an adapter count above one, so the profile's
        // header and post list have both been filled before any assertion.
        Harness.waitFor(() -> profile.idUserName.getText().length() > 0 && profile.mUserDynamicRecyclerview.b.getAdapter().getItemCount() > 1);
        return profile;
    }

    private static String text(DynamicFragment profile, int id) {
        return ((TextView) profile.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void albumRowListsMyPosts() {
        UserTab.logIn("13800000001");
        MyAlbumActivity album = UserTab.start(MyAlbumActivity.class, UserTab.open().click(R.id.id_user_album));
        // The wait needs at least three items, because the first and third are read below.
        Harness.waitFor(() -> album.recyclerView.b.getAdapter().getItemCount() >= 3);
        DiscoverRecyclerViewAdapter adapter = (DiscoverRecyclerViewAdapter) album.recyclerView.b.getAdapter();
        assertEquals("雨天适合吃火锅", adapter.getItem(0).title);
        assertEquals("10001", adapter.getItem(2).userId);
    }

    @Test
    public void aNewUsersAlbumShowsTheEmptyState() {
        // Registers the phone on the backend first and then logs in with it, so this account has
        // no posts and the list shows its empty text.
        UserTab.register(app.backend, "13900000099", "新人");
        UserTab.logIn("13900000099");
        MyAlbumActivity album = UserTab.start(MyAlbumActivity.class, UserTab.open().click(R.id.id_user_album));
        Harness.waitFor(() -> UserTab.emptyText(album.recyclerView) != null);
        assertEquals("暂无相关内容", UserTab.emptyText(album.recyclerView));
    }

    @Test
    public void anotherUsersProfileFollowsUnfollowsAndOpensTheChat() {
        UserTab.logIn("13800000001");
        DynamicFragment profile = openProfile("10002", "阿青");
        assertEquals("阿青", text(profile, R.id.id_user_name));
        assertEquals("3", text(profile, R.id.id_user_album_num));
        // The profile starts in the followed state. The first click on the attention row unfollows
        // and shows the add icon, and the second click follows again.
        assertEquals("取消关注", text(profile, R.id.user_attention));

        profile.getView().findViewById(R.id.rl_user_attention).performClick();
        Harness.waitFor(() -> "关注".equals(text(profile, R.id.user_attention)));
        assertEquals(View.VISIBLE, profile.getView().findViewById(R.id.user_attention_add_img).getVisibility());
        profile.getView().findViewById(R.id.rl_user_attention).performClick();
        Harness.waitFor(() -> "取消关注".equals(text(profile, R.id.user_attention)));

        profile.getView().findViewById(R.id.user_chat).performClick();
        Harness.waitFor(() -> true);
        Intent chat = shadowOf(profile.getActivity()).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the profile's id and name under the uid and name extras.
        assertEquals("10002", chat.getStringExtra("uid"));
        assertEquals("阿青", chat.getStringExtra("name"));

        profile.getView().findViewById(R.id.id_user_fans).performClick();
        Intent fans = shadowOf(profile.getActivity()).getNextStartedActivity();
        assertEquals(UserFansAndAttentioActivity.class.getName(), fans.getComponent().getClassName());
        // The fans link opens the fans-and-attention screen with type 2 and the profile's id as
        // userId.
        assertEquals(2, fans.getIntExtra("type", 0));
        assertEquals("10002", fans.getStringExtra("userId"));
    }

    @Test
    public void followingSomeoneFollowedMeanwhileShowsTheFollowedState() {
        UserTab.logIn("13800000001");
        DynamicFragment profile = openProfile("10004", "米粒");
        assertEquals("关注", text(profile, R.id.user_attention));
        // the same user follows 米粒 on the web meanwhile (the server answers 1034 to the second follow)
        String token = com.calrofen.groupon.base.UserSession.getInstance(null).getToken();
        // The follow is sent with the app's own token, so it lands on the same account while the
        // screen still shows the unfollowed state. The click below must therefore still end in the
        // followed state.
        UserTab.call(app.backend, token, "_c", "user", "_a", "attention", "targetUserId", "10004", "type", "1");
        profile.getView().findViewById(R.id.rl_user_attention).performClick();
        Harness.waitFor(() -> "取消关注".equals(text(profile, R.id.user_attention)));
    }

    @Test
    public void myOwnProfileHasNoFollowBar() {
        UserTab.logIn("13800000001");
        DynamicFragment profile = openProfile("10001", "小林");
        // For the signed-in user's own id, the bottom bar with follow and chat is GONE.
        assertEquals(View.GONE, profile.getView().findViewById(R.id.dynamic_bottom_bar).getVisibility());
        assertTrue(text(profile, R.id.id_user_name).length() > 0);
    }
}
