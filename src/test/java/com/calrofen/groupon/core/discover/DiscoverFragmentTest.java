/*
 * Drives the discover tab of MainActivity under Robolectric against the backend the Harness rule
 * exposes as app.backend, checking paging, refresh, region, category and time filters, the message
 * banner, like, collect, comment and share actions, and the publishing of posts handed to
 * MainActivity. Most tests reach the tab through Screens.openTab, poll the feed's item count with
 * Harness.waitFor, then act on rows returned by Screens.row. Backend tables are read, and in one
 * test rewritten, through Screens.stored, in two places inside a block synchronized on
 * app.backend.store(). Expected names, counts and merchant ids come from the backend's seed data.
 */
package com.calrofen.groupon.core.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.common.bean.c.PendingShare;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.discover.comment.NewCommentActivity;
import com.calrofen.groupon.core.timeline.TimelineMsgActivity;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Rule
    public Harness app = new Harness();

    /**
     * Looked up on every call rather than cached, so a test that builds its own MainActivity gets
     * that activity's feed.
     */
    private static UltimateRecyclerView feed(MainActivity main) {
        return (UltimateRecyclerView) main.findViewById(R.id.discover_recycler_view);
    }

    /**
     * The row must be non-null; Screens.row returns null when no holder is bound at the position,
     * and this cast would then throw.
     */
    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_discover_share_name)).getText().toString();
    }

    /**
     * Gives the latest PopupWindow of the whole application, so each call must follow directly
     * after the click that opens the wanted filter popup.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void feedPagesRefreshesAndFiltersByRegionAndCategory() {
        MainActivity main = Screens.openTab(R.id.main_tab_discover);
        UltimateRecyclerView list = feed(main);
        // The first page is ten posts; >= also accepts the extra footer row counted in the item
        // total.
        Harness.waitFor(() -> Screens.count(list) >= 10);
        assertEquals("米粒", name(Screens.row(list, 0)));      // the newest post first

        // Scrolling to the last position, the footer, loads the next page; 12 means all twelve
        // seeded shares are shown and no footer is left.
        Screens.scrollToEnd(list);
        Harness.waitFor(() -> Screens.count(list) == 12);
        // Refresh drops the second page and fetches page 1 again, so the count falls from 12 back
        // to the 10-plus-footer total.
        Screens.pullToRefresh(list);
        Harness.waitFor(() -> Screens.count(list) == 11);      // page 1 again: 10 posts and the "more" footer

        main.findViewById(R.id.find_topbar_item2_layout).performClick();
        GridView regions = (GridView) popup().getContentView().findViewById(R.id.find_dialog_gridview);
        // getView builds the cell at grid position 1 and clicks it directly; the wait for exactly
        // 4 shows the region result came back with no footer row.
        regions.getAdapter().getView(1, null, regions).performClick();
        assertEquals("天河区", ((TextView) main.findViewById(R.id.find_topbar_item2_text)).getText().toString());
        Harness.waitFor(() -> Screens.count(list) == 4);       // posts at merchants 101, 104, 107, 110

        main.findViewById(R.id.find_topbar_item3_layout).performClick();
        ListView sorts = (ListView) popup().getContentView().findViewById(R.id.find_item1_listview);
        // The category is combined with the region still selected, not applied instead of it,
        // which is why 4 posts narrow to 2 rather than to the category's city-wide count.
        sorts.getAdapter().getView(0, null, sorts).performClick();
        assertEquals("粤菜", ((TextView) main.findViewById(R.id.find_topbar_item3_text)).getText().toString());
        Harness.waitFor(() -> Screens.count(list) == 2);       // of those, merchants 101 and 107
    }

    @Test
    public void timeTabNarrowsTheFeedToTodayAndThisWeek() {
        // Day and week boundaries are taken in the Asia/Shanghai zone; the expected counts below
        // rely on the time filters using that zone too.
        java.time.ZoneId zone = java.time.ZoneId.of("Asia/Shanghai");
        java.time.LocalDate today = java.time.LocalDate.now(zone);
        long dayStart = today.atStartOfDay(zone).toEpochSecond();
        // Timestamps are written in epoch seconds, under the store's lock, and before the activity
        // exists so the first load already sees them; index 11 is share 12, the newest, which the
        // feed shows first.
        synchronized (app.backend.store()) {                     // posts of now, of yesterday's last minute, of last week
            List<Map<String, Object>> shares = Screens.stored(app.backend, "shares");
            shares.get(11).put("addTime", System.currentTimeMillis() / 1000);
            shares.get(10).put("addTime", dayStart - 60);
            shares.get(9).put("addTime", today.with(java.time.DayOfWeek.MONDAY).atStartOfDay(zone).toEpochSecond() - 60);
        }
        MainActivity main = Screens.openTab(R.id.main_tab_discover);
        UltimateRecyclerView list = feed(main);
        Harness.waitFor(() -> Screens.count(list) >= 10);

        main.findViewById(R.id.find_topbar_item1_layout).performClick();
        ListView times = (ListView) popup().getContentView().findViewById(R.id.find_item1_listview);
        // Time position 2 selects today: only index 11 is left, and index 10 at dayStart - 60
        // misses the day by one minute.
        times.getAdapter().getView(2, null, times).performClick();
        assertEquals("今天", ((TextView) main.findViewById(R.id.find_topbar_item1_text)).getText().toString());
        Harness.waitFor(() -> Screens.count(list) == 1);
        assertEquals("米粒", name(Screens.row(list, 0)));

        main.findViewById(R.id.find_topbar_item1_layout).performClick();
        times = (ListView) popup().getContentView().findViewById(R.id.find_item1_listview);
        times.getAdapter().getView(3, null, times).performClick();
        assertEquals("本周", ((TextView) main.findViewById(R.id.find_topbar_item1_text)).getText().toString());
        // This week starts at Monday midnight of the current ISO week, so it holds now and
        // yesterday's last minute, except on a Monday, when dayStart - 60 falls on the Sunday
        // before and only 1 post remains; index 9 is always one minute too early.
        Harness.waitFor(() -> Screens.count(list) == (today.getDayOfWeek() == java.time.DayOfWeek.MONDAY ? 1 : 2));
    }

    @Test
    public void loggedInUserSeesTheMessageBannerWhichOpensAlbumMessages() {
        Screens.login("13800000001");                           // one unread comment message in the seed
        MainActivity main = Screens.openTab(R.id.main_tab_discover);
        View banner = main.findViewById(R.id.user_msg_notify);
        // The banner becomes visible only once the logged-in message count has arrived, so its
        // visibility is polled before the text is read.
        Harness.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("1条消息", ((TextView) main.findViewById(R.id.user_msg_notify_content)).getText().toString());

        // One click both records a start of TimelineMsgActivity and hides the banner, with no wait
        // between the two checks.
        banner.performClick();
        assertEquals(TimelineMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void likeCollectCommentAndShareAPost() {
        Screens.login("13800000002");
        MainActivity main = Screens.openTab(R.id.main_tab_discover);
        UltimateRecyclerView list = feed(main);
        Harness.waitFor(() -> Screens.count(list) >= 10);
        View row = Screens.row(list, 0);                        // share 12

        // A like raises the row's count from 0 to 1, and its entry in the backend's praises set
        // ends with the share id 12.
        row.findViewById(R.id.ll_publish_bottom_toolbar_love).performClick();
        Harness.waitFor(() -> ShadowToast.showedToast("已点赞"));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_publish_bottom_toolbar_love)).getText().toString());
        assertTrue(Screens.<Set<String>>stored(app.backend, "praises").contains("10002:4:12"));

        row.findViewById(R.id.ll_publish_bottom_toolbar_collect).performClick();
        Harness.waitFor(() -> ShadowToast.showedToast("已收藏"));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_publish_bottom_toolbar_collect)).getText().toString());

        // The comment button does not comment in place; it starts NewCommentActivity with the
        // share id as a string extra.
        row.findViewById(R.id.tv_publish_bottom_toolbar).performClick();
        Intent comment = shadowOf(main).getNextStartedActivity();
        assertEquals(NewCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("12", comment.getStringExtra("shareId"));

        // Sharing opens a dialog rather than an activity; the test only checks that the dialog
        // holds the share target view.
        row.findViewById(R.id.tv_discover_share_share).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_user_share_weixin));
    }

    @Test
    public void likeWhileLoggedOutAsksToLogIn() {
        MainActivity main = Screens.openTab(R.id.main_tab_discover);
        UltimateRecyclerView list = feed(main);
        Harness.waitFor(() -> Screens.count(list) >= 10);
        // Logged out, a like records a LoginActivity start instead of a toast, and the message
        // banner stays GONE.
        Screens.row(list, 0).findViewById(R.id.ll_publish_bottom_toolbar_love).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, main.findViewById(R.id.user_msg_notify).getVisibility());
    }

    @Test
    public void pendingPostHandedOverByMainActivityIsPublishedOnResume() {
        Screens.login("13800000001");
        // The controller is kept so the same MainActivity can be paused and resumed; the guide
        // flag is written by hand because Screens.openTab, which also writes it, would build a
        // separate activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = controller.setup().get();
        main.findViewById(R.id.main_tab_discover).performClick();
        Harness.waitFor(() -> Screens.count(feed(main)) >= 10);      // the feed has come before the hand-over
        PendingShare post = new PendingShare();
        post.content = "楼下新开的早茶";
        post.poiName = "青禾小厨";
        // The hand-over is made by writing the activity's fields directly and then cycling pause
        // and resume, since the publish is triggered on resume.
        main.pendingShare = post;
        main.hasPending = true;
        controller.pause().resume();

        // After the 发布完成 toast, the new post is the last entry of the shares table and
        // pendingShare has been cleared to null.
        Harness.waitFor(() -> ShadowToast.showedToast("发布完成"));
        List<Map<String, Object>> shares = Screens.stored(app.backend, "shares");
        assertEquals("楼下新开的早茶", shares.get(shares.size() - 1).get("content"));
        assertEquals(null, main.pendingShare);
        UltimateRecyclerView list = feed(main);                       // the feed reloads with the new post on top
        // list.b is used as the RecyclerView, as in Screens; its adapter is cast to read the post
        // model at position 0, which is checked for null first so the condition can be polled
        // while the feed reloads.
        DiscoverRecyclerViewAdapter posts = (DiscoverRecyclerViewAdapter) list.b.getAdapter();
        Harness.waitFor(() -> posts.getItem(0) != null && "楼下新开的早茶".equals(posts.getItem(0).content));
        assertEquals("楼下新开的早茶", ((TextView) Screens.row(list, 0).findViewById(R.id.tv_discover_share_content)).getText().toString());
    }

    /**
     * The count runs inside the block synchronized on the store, so the stream never walks the
     * shares list while another holder of that lock changes it.
     */
    private long postsWithContent(String content) {
        synchronized (app.backend.store()) {
            return Screens.<List<Map<String, Object>>>stored(app.backend, "shares").stream()
                    .filter(m -> content.equals(m.get("content"))).count();
        }
    }

    @Test
    public void aDraftAndAShareHandedOverTogetherAreEachPublishedOnce() {
        Screens.login("13800000002");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = controller.setup().get();
        main.findViewById(R.id.main_tab_discover).performClick();
        Harness.waitFor(() -> Screens.count(feed(main)) >= 10);
        com.calrofen.groupon.common.bean.c.DraftPost draft = new com.calrofen.groupon.common.bean.c.DraftPost();
        draft.content = "拍了一张";
        PendingShare post = new PendingShare();
        post.content = "楼下新开的早茶";
        // A draft and a share go over in one resume; waiting for the share to reach 1 and then
        // asserting exactly 1 of the draft shows neither was dropped nor published twice.
        main.pendingDraft = draft;
        main.pendingShare = post;
        main.hasPending = true;
        controller.pause().resume();

        Harness.waitFor(() -> postsWithContent("楼下新开的早茶") == 1);     // the share follows the draft
        assertEquals(1, postsWithContent("拍了一张"));
    }

    @Test
    public void aRegionAndCategoryWithoutPostsShowsNoResultAndClearingBringsThemBack() {
        MainActivity main = Screens.openTab(R.id.main_tab_discover);
        UltimateRecyclerView list = feed(main);
        Harness.waitFor(() -> Screens.count(list) >= 10);
        main.findViewById(R.id.find_topbar_item2_layout).performClick();
        GridView regions = (GridView) popup().getContentView().findViewById(R.id.find_dialog_gridview);
        regions.getAdapter().getView(1, null, regions).performClick();      // 天河区
        Harness.waitFor(() -> Screens.count(list) == 4);
        main.findViewById(R.id.find_topbar_item3_layout).performClick();
        ListView sorts = (ListView) popup().getContentView().findViewById(R.id.find_item1_listview);
        sorts.getAdapter().getView(4, null, sorts).performClick();          // 咖啡: no café there
        Harness.waitFor(() -> Screens.count(list) == 0);
        // The empty-state text view is found inside the UltimateRecyclerView itself, not in the
        // activity's own layout.
        assertEquals("暂无相关内容", ((TextView) list.findViewById(R.id.custom_load_result_text)).getText().toString());

        main.findViewById(R.id.find_topbar_item2_layout).performClick();
        // Clear resets only the region: the label goes back to 全部区域 while the category stays, so
        // the count becomes 2 rather than the 10-plus-footer first page.
        popup().getContentView().findViewById(R.id.find_dialog_clear_but).performClick();
        assertEquals("全部区域", ((TextView) main.findViewById(R.id.find_topbar_item2_text)).getText().toString());
        Harness.waitFor(() -> Screens.count(list) == 2);                      // the two café posts of the city
    }

    @Test
    public void clearingARegionAfterLoadingMoreStartsPagingAgainFromPageOne() {
        MainActivity main = Screens.openTab(R.id.main_tab_discover);
        UltimateRecyclerView list = feed(main);
        Harness.waitFor(() -> Screens.count(list) >= 10);
        Screens.scrollToEnd(list);
        Harness.waitFor(() -> Screens.count(list) == 12);
        main.findViewById(R.id.find_topbar_item2_layout).performClick();
        // The drop to 11 shows page 1 was fetched again; the next end-scroll reaching 12 shows
        // paging restarted from that page.
        popup().getContentView().findViewById(R.id.find_dialog_clear_but).performClick();
        Harness.waitFor(() -> Screens.count(list) == 11);      // page 1 again
        Screens.scrollToEnd(list);
        Harness.waitFor(() -> Screens.count(list) == 12);      // then page 2, not page 3
    }

    @Test
    public void aPostIsLikedOnlyOnceAndCollectingAgainUncollects() {
        Screens.login("13800000002");
        MainActivity main = Screens.openTab(R.id.main_tab_discover);
        UltimateRecyclerView list = feed(main);
        Harness.waitFor(() -> Screens.count(list) >= 10);
        View row = Screens.row(list, 0);
        row.findViewById(R.id.ll_publish_bottom_toolbar_love).performClick();
        Harness.waitFor(() -> ShadowToast.showedToast("已点赞"));
        // The toast record is reset so the next check sees only what the second like shows; it
        // shows 已点赞 at once, with no wait, and the count stays 1.
        ShadowToast.reset();
        row.findViewById(R.id.ll_publish_bottom_toolbar_love).performClick();
        assertTrue(ShadowToast.showedToast("已点赞"));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_publish_bottom_toolbar_love)).getText().toString());

        row.findViewById(R.id.ll_publish_bottom_toolbar_collect).performClick();
        Harness.waitFor(() -> ShadowToast.showedToast("已收藏"));
        // A second collect reverses the first: 已取消收藏, the count back to 0 and an empty collects
        // table.
        row.findViewById(R.id.ll_publish_bottom_toolbar_collect).performClick();
        Harness.waitFor(() -> ShadowToast.showedToast("已取消收藏"));
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_publish_bottom_toolbar_collect)).getText().toString());
        assertTrue(Screens.<List<Map<String, Object>>>stored(app.backend, "collects").isEmpty());
    }

    @Test
    public void loginElsewhereEndsTheSessionAndAsksToLogInAgain() throws Exception {
        Screens.login("13800000001");
        // The request goes to the backend's pwdLogin endpoint over plain HTTP with the seed
        // password; opening and closing the stream sends it, and the response is never read.
        new java.net.URL(app.backend.baseUrl() + "zz/?_c=user&_a=pwdLogin&phone=13800000001&password=123456")
                .openStream().close();                                         // the same user logs in on another phone
        MainActivity main = Screens.openTab(R.id.main_tab_discover);
        // After the tab loads, the test expects a showing dialog, the UserSession no longer logged
        // in, and the dialog's login-again view to start LoginActivity.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!com.calrofen.groupon.base.UserSession.getInstance(main).isLogin());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notity_loginout_login_again).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pendingDraftWithAPhotoIsUploadedWithItsImage() throws Exception {
        Screens.login("13800000002");
        // A 40 by 30 PNG is written to the cache dir and its path added to PublishDraftCache's
        // images before the activity starts, so the draft is published with that one file.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.calrofen.groupon.core.publish.PublishDraftCache.getInstance().images.add(photo.getPath());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = controller.setup().get();
        main.findViewById(R.id.main_tab_discover).performClick();
        // Unlike the two other hand-over tests, this one does not wait for the feed before setting
        // the pending fields.
        com.calrofen.groupon.common.bean.c.DraftPost draft = new com.calrofen.groupon.common.bean.c.DraftPost();
        draft.content = "拍了一张";
        main.pendingDraft = draft;
        main.hasPending = true;
        controller.pause().resume();

        Harness.waitFor(() -> ShadowToast.showedToast("发布完成"));
        List<Map<String, Object>> shares = Screens.stored(app.backend, "shares");
        Map<String, Object> posted = shares.get(shares.size() - 1);
        assertEquals("拍了一张", posted.get("content"));
        // The stored share keeps its own images list, with exactly the one photo placed in the
        // cache.
        assertEquals(1, ((List<?>) posted.get("images")).size());
    }
}
