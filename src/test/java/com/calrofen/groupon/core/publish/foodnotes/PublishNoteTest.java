/*
 * Runs food-note publishing end to end under Robolectric, against the backend held by the Harness
 * rule. Most tests enter through joinFromDiscover, which opens a group's dynamics screen, taps
 * join and picks text or photo in the publish dialog. It then builds the FoodNotesActivity that
 * this choice started, and leaves host and dynamic set for later checks. Results between screens
 * are handed back with receiveResult, innermost screen first, in the order the real screens would
 * return them. The checks then read the dynamics feed, the album, the backend's stored "shares",
 * PublishCache or UserSession, depending on whether the publish succeeded, failed, was empty or
 * met an ended session.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.util.PrefsUtils;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.discover.DiscoverManager;
import com.calrofen.groupon.core.discover.DiscoverRecyclerViewAdapter;
import com.calrofen.groupon.core.discover.NewDiscoverDynamicActivity;
import com.calrofen.groupon.core.discover.Screens;
import com.calrofen.groupon.core.merchant.MerchantCommonListAdapter;
import com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity;
import com.calrofen.groupon.core.publish.PublishCache;
import com.calrofen.groupon.core.publish.PublishCanteenListAdapter;
import com.calrofen.groupon.core.publish.PublishChooseTagActivity;
import com.calrofen.groupon.core.publish.PublishFilterActivity;
import com.calrofen.groupon.core.publish.PublishSelectCanteenActivity;
import com.calrofen.groupon.core.publish.PublishSelectDishActivity;
import com.calrofen.groupon.core.publish.PublishSteps;
import com.calrofen.groupon.core.publish.ui.EditTextActivity;
import com.calrofen.groupon.core.publish.ui.PublishDialog;
import com.calrofen.groupon.core.user.album.AlbumActivity;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishNoteTest {

    @Rule
    public Harness app = new Harness();

    /**
     * A bare Activity used as a starting context: the static start methods fire intents from it,
     * and the tests pop those intents from its shadow to build the real screens.
     */
    private Activity host;

    /**
     * Reaches through the UltimateRecyclerView's b field to its adapter; the cast throws if the
     * list holds another adapter type.
     */
    private static DiscoverRecyclerViewAdapter feed(Activity activity, int id) {
        return (DiscoverRecyclerViewAdapter) ((UltimateRecyclerView) activity.findViewById(id)).b.getAdapter();
    }

    /** The dynamics screen of group 2, its "join" button and a choice (text or photo) of the publish dialog. */
    private FoodNotesActivity joinFromDiscover(int choice) {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only fires an intent; the dynamics screen exists once it is built from the intent
        // popped from host's shadow.
        NewDiscoverDynamicActivity.start(host, "2", "探店日记", false);
        NewDiscoverDynamicActivity dynamic = Robolectric.buildActivity(NewDiscoverDynamicActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for the feed's first post, so join is tapped on a screen that has finished
        // loading.
        Harness.waitFor(() -> feed(dynamic, R.id.recycler_new_discover_dynamic).getItem(0) != null);
        PublishSteps.click(dynamic.findViewById(R.id.tv_new_discover_join));
        // The dialog that join opened; choice is the id of one of its options, the photo or the
        // text choice.
        Dialog choose = ShadowDialog.getLatestDialog();
        PublishSteps.click(choose.findViewById(choice));
        // The dynamics screen opens the note screen with a plain start, so it is popped from the
        // list of all starts.
        Intent open = shadowOf(dynamic).getNextStartedActivity();
        // Kept so tests can check the dynamics screen's progress bar and feed after the note
        // screen is gone.
        this.dynamic = dynamic;
        return Robolectric.buildActivity(FoodNotesActivity.class, open).setup().get();
    }

    private NewDiscoverDynamicActivity dynamic;

    @Test
    public void publishAPhotoNoteWithProgressAndFindItInTheFeedAndTheAlbum() throws Exception {
        // Logged in first; joiningWithoutLoginOpensLoginFirst shows that join without a session
        // opens the login screen instead.
        PublishSteps.login("13800000001");
        FoodNotesActivity notes = joinFromDiscover(R.id.tv_publish_choose_photo);
        ((EditText) notes.findViewById(R.id.et_food_notes_title)).setText("周末早餐");
        ((EditText) notes.findViewById(R.id.et_food_notes_content)).setText("肠粉很滑");
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_add_image));
        // answerPick throws AssertionError unless the add-image tap started an image-pick intent,
        // then returns a 64 by 64 PNG as the pick.
        PublishSteps.answerPick(notes, PublishSteps.photo("breakfast.png", 64, 64));

        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        // Right after the tap, the progress bar shows on the dynamics screen underneath while the
        // note screen is still open.
        assertEquals(View.VISIBLE, dynamic.findViewById(R.id.pb_discover).getVisibility());
        Harness.waitFor(notes::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // the dynamics feed reloads with the new post on top, its photo served by the server
        DiscoverRecyclerViewAdapter list = feed(dynamic, R.id.recycler_new_discover_dynamic);
        // The feed reloads asynchronously, and until then its first item is an older post, so the
        // test waits for the new title.
        Harness.waitFor(() -> "周末早餐".equals(list.getItem(0).title));
        DiscoverManager.DiscoverDetail post = list.getItem(0);
        assertEquals("肠粉很滑", post.content);
        assertEquals(1, post.images.size());
        // The photo URL carries the new share's id, which ties the uploaded image to this post.
        assertTrue(post.images.get(0).contains("/media/share_" + post.shareId));
        assertEquals(View.GONE, dynamic.findViewById(R.id.pb_discover).getVisibility());

        // and it is the first post of the user's album
        AlbumActivity.start(host, "10001", "小林");
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        DiscoverRecyclerViewAdapter albumList = feed(album, R.id.user_dynamic_recyclerview);
        Harness.waitFor(() -> albumList.getItem(0) != null);
        assertEquals(post.shareId, albumList.getItem(0).shareId);
    }

    @Test
    public void publishANoteFromAMerchantWithFacesAPlaceADishATagAndTwoPhotosThenShowIt() throws Exception {
        PublishSteps.login("13800000001");
        // commit writes the flag before MainActivity is built, so the home screen starts with it
        // already set.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UltimateRecyclerView merchants = (UltimateRecyclerView) main.findViewById(R.id.ultimate_recycler_view);
        MerchantCommonListAdapter list = (MerchantCommonListAdapter) merchants.b.getAdapter();
        Harness.waitFor(() -> {
            Screens.wait(50); // the home list and the merchant's tabs load a moment later
            return list.itemList.size() > 0;
        });
        // Row 1 is built and bound by hand with its own view type, so it is clickable without
        // laying out the whole home list.
        RecyclerView.ViewHolder row = list.createViewHolder(merchants.b, list.getItemViewType(1));
        list.bindViewHolder(row, 1);
        PublishSteps.click(row.itemView);
        MerchantDetailsActivity merchant = Robolectric.buildActivity(MerchantDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Publishing is started from the merchant screen only after its shop name has loaded.
        Harness.waitFor(() -> {
            Screens.wait(50);
            TextView name = (TextView) merchant.findViewById(R.id.tv_merchant_shop_name);
            return name != null && name.length() > 0;
        });
        PublishSteps.click(merchant.findViewById(R.id.tv_publish_bottom_toolbar));
        // The merchant screen's toolbar opens the same publish dialog as join; the photo choice
        // starts the note screen.
        PublishSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_choose_photo));
        FoodNotesActivity notes = Robolectric.buildActivity(FoodNotesActivity.class,
                shadowOf(merchant).getNextStartedActivity()).setup().get();
        // One shadow is reused for every screen the note screen starts.
        ShadowActivity shadow = shadowOf(notes);
        ((EditText) notes.findViewById(R.id.et_food_notes_title)).setText("火锅之夜");

        // the text, with a face, from the text editor
        PublishSteps.click(notes.findViewById(R.id.et_food_notes_content));
        // Tapping the content field opens EditTextActivity, and the text is edited there rather
        // than inline.
        EditTextActivity text = Robolectric.buildActivity(EditTextActivity.class, shadow.getNextStartedActivity()).setup().get();
        ((EditText) text.findViewById(R.id.text_input)).setText("锅底很香");
        ((EditText) text.findViewById(R.id.text_input)).setSelection(4);
        ((GridView) text.findViewById(R.id.id_pub_faces)).performItemClick(null, 0, 0);
        PublishSteps.click(text.findViewById(R.id.id_pub_face_add));
        // Confirming the face writes the edited text back into the note's content field, with the
        // face code appended.
        assertEquals("锅底很香[大笑]", ((EditText) notes.findViewById(R.id.et_food_notes_content)).getText().toString());

        // the place, found by name, and its dish
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_merchant));
        Intent placeIntent = shadow.getNextStartedActivityForResult().intent;
        // The same start is also in the list of all starts; popping it there keeps later
        // getNextStartedActivity calls from returning it.
        shadow.getNextStartedActivity();
        PublishSelectCanteenActivity place = Robolectric.buildActivity(PublishSelectCanteenActivity.class, placeIntent).setup().get();
        UltimateRecyclerView canteens = (UltimateRecyclerView) place.findViewById(R.id.id_canteen_results);
        PublishCanteenListAdapter found = (PublishCanteenListAdapter) canteens.b.getAdapter();
        Harness.waitFor(() -> found.c() > 0);
        ((EditText) place.findViewById(R.id.id_canteen_edt_box)).setText("南街");
        // The typed name leaves a single match, which is tapped next.
        Harness.waitFor(() -> found.c() == 1);
        PublishSteps.tapRow(canteens.b, 0);
        Intent dishIntent = shadowOf(place).getNextStartedActivityForResult().intent;
        PublishSelectDishActivity dish = Robolectric.buildActivity(PublishSelectDishActivity.class, dishIntent).setup().get();
        UltimateRecyclerView dishes = (UltimateRecyclerView) dish.findViewById(R.id.id_dish_results);
        Harness.waitFor(() -> Screens.count(dishes) >= 2);
        PublishSteps.tapRow(dishes.b, 0);
        // Results go innermost first: dish to place, then place to notes; in the other order the
        // place screen would have no result yet to pass on.
        shadowOf(place).receiveResult(dishIntent, shadowOf(dish).getResultCode(), shadowOf(dish).getResultIntent());
        shadow.receiveResult(placeIntent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());

        // two photos, a tag added on the first in the photo editor
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_add_image));
        PublishSteps.answerPick(notes, PublishSteps.photo("pot.png", 64, 64));
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_add_image));
        // A second photo of a different size, so the stored post should carry two images.
        PublishSteps.answerPick(notes, PublishSteps.photo("bowl.png", 48, 48));
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_edit_images));
        Intent editIntent = shadow.getNextStartedActivityForResult().intent;
        // Drops the same start from the list of all starts, as was done for the place screen.
        shadow.getNextStartedActivity();
        PublishFilterActivity editor = Robolectric.buildActivity(PublishFilterActivity.class, editIntent).setup().get();
        // Waits until the "sticker_version" preference reads 1 before using the editor's tabs.
        Harness.waitFor(() -> PrefsUtils.getInt("sticker_version") == 1);
        // The third tab starts the tag chooser for a result.
        PublishSteps.click(editor.findViewById(R.id.tab_3));
        Intent tagIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        PublishChooseTagActivity tag = Robolectric.buildActivity(PublishChooseTagActivity.class, tagIntent).setup().get();
        ((EditText) tag.findViewById(R.id.et_publish_choose_tag)).setText("麻辣");
        PublishSteps.click(tag.findViewById(R.id.bt_publish_choose_tag));
        // The first tap adds the typed tag and the second confirms the choice, which finishes the
        // tag screen with its result.
        PublishSteps.click(tag.findViewById(R.id.tv_publish_choose_tag_true));
        // The tag result has to reach the editor before its confirm button is pressed.
        shadowOf(editor).receiveResult(tagIntent, shadowOf(tag).getResultCode(), shadowOf(tag).getResultIntent());
        PublishSteps.click(editor.findViewById(R.id.id_pics_modify_btn_confirm));
        // Moves the main looper's clock on by 500 ms, so work the confirm tap posted with a delay
        // runs before the test waits for the editor to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Harness.waitFor(editor::isFinishing);
        shadow.receiveResult(editIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        Harness.waitFor(notes::isFinishing);
        // The newest stored share is the last one in the list, and it is checked field by field
        // against what was entered.
        List<Map<String, Object>> shares = Screens.stored(app.backend, "shares");
        Map<String, Object> post = shares.get(shares.size() - 1);
        assertEquals("锅底很香[大笑]", post.get("content"));
        assertEquals(2, ((List<?>) post.get("images")).size());
        assertEquals(Arrays.asList("麻辣"), post.get("tags"));
        assertEquals("103", post.get("merchantId"));
        assertEquals("南街火锅", post.get("poiName"));
        assertEquals("招牌套餐", post.get("dish"));

        // the food-note page: the text, then the two photos
        FoodNotesShowActivity show = Robolectric.buildActivity(FoodNotesShowActivity.class,
                new Intent(notes, FoodNotesShowActivity.class).putExtra("shareId", (String) post.get("id"))).setup().get();
        Harness.waitFor(() -> "火锅之夜".equals(((TextView) show.findViewById(R.id.tv_food_notes_big_title)).getText().toString()));
        LinearLayout parts = (LinearLayout) show.findViewById(R.id.food_notes_item_layout);
        // Three parts, in order: the text part first, then one part for each of the two photos.
        assertEquals(3, parts.getChildCount());
        assertEquals("锅底很香[大笑]", ((TextView) parts.getChildAt(0).findViewById(R.id.tv_item_view_food_notes)).getText().toString());
        // Parts 1 and 2 are the photos; the item at the same index in the stored post has a url
        // that must be among the uploaded images.
        for (int i = 1; i < 3; i++) {
            assertEquals(View.VISIBLE, parts.getChildAt(i).findViewById(R.id.iv_item_view_food_notes).getVisibility());
            assertTrue(((List<?>) post.get("images")).contains(
                    ((Map<?, ?>) ((List<?>) post.get("items")).get(i)).get("url")));
        }
    }

    @Test
    public void aFailedPublishKeepsTheNoteAndReopensIt() throws Exception {
        PublishSteps.login("13800000001");
        FoodNotesActivity notes = joinFromDiscover(R.id.tv_publish_choose_photo);
        ((EditText) notes.findViewById(R.id.et_food_notes_content)).setText("没发出去的笔记");
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_add_image));
        PublishSteps.answerPick(notes, PublishSteps.photo("lost.png", 32, 32));

        // Points the current stored API address at port 9 on the local host and reloads the
        // addresses, so the publish request cannot connect.
        PublishSteps.serverUnreachable();
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        // After the failure, the photo is expected back in PublishCache, which is the sign that
        // the note was kept.
        Harness.waitFor(() -> !PublishCache.getInstance().photoItems.isEmpty());
        assertFalse(notes.isFinishing());
        // The publishing flag is cleared, so a later attempt is not blocked as a publish still in
        // progress.
        assertFalse(PublishDialog.isPublishing);
        assertEquals(View.GONE, dynamic.findViewById(R.id.pb_discover).getVisibility());

        // the dynamics screen reopens the kept note for another try
        Intent again = shadowOf(dynamic).getNextStartedActivity();
        FoodNotesActivity reopened = Robolectric.buildActivity(FoodNotesActivity.class, again).setup().get();
        assertEquals("没发出去的笔记", ((EditText) reopened.findViewById(R.id.et_food_notes_content)).getText().toString());
        assertEquals(1, ((LinearLayout) reopened.findViewById(R.id.ll_food_notes_images)).getChildCount());
    }

    @Test
    public void joiningWithoutLoginOpensLoginFirst() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // No login was made before this; a null group id is passed.
        NewDiscoverDynamicActivity.start(host, null, "动态", false);
        dynamic = Robolectric.buildActivity(NewDiscoverDynamicActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        PublishSteps.click(dynamic.findViewById(R.id.tv_new_discover_join));
        PublishSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_choose_photo));
        // The photo choice opens the login screen instead of the note screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(dynamic).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyNoteIsNotSentAndASecondTapWaitsForTheFirst() throws Exception {
        PublishSteps.login("13800000002");
        FoodNotesActivity notes = joinFromDiscover(R.id.tv_publish_choose_text);
        // The text choice hides the row that holds the add-image button.
        assertEquals(View.GONE, ((View) notes.findViewById(R.id.tv_food_notes_add_image).getParent()).getVisibility());
        // An empty note shows a toast, and the progress bar never appears.
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        assertEquals("写点内容或添加图片吧", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dynamic.findViewById(R.id.pb_discover).getVisibility());

        ((EditText) notes.findViewById(R.id.et_food_notes_content)).setText("只有文字");
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        // The second tap comes while the first publish is still running; it shows a wait toast and
        // must not send a second post.
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        assertEquals("正在发布，请稍候", ShadowToast.getTextOfLatestToast());
        Harness.waitFor(notes::isFinishing);

        // one post, a text note
        DiscoverRecyclerViewAdapter list = feed(dynamic, R.id.recycler_new_discover_dynamic);
        Harness.waitFor(() -> "只有文字".equals(list.getItem(0).content));
        // The second feed item has other content, so the double tap made just one post.
        assertFalse("只有文字".equals(list.getItem(1).content));
        // A text-only note is stored with a single item whose text is the content.
        assertEquals(1, list.getItem(0).items.size());
        assertEquals("只有文字", list.getItem(0).items.get(0).text());
    }

    @Test
    public void publishingAfterALoginOnAnotherDeviceKeepsTheNoteAndEndsTheSession() throws Exception {
        PublishSteps.login("13800000001");
        FoodNotesActivity notes = joinFromDiscover(R.id.tv_publish_choose_photo);
        ((EditText) notes.findViewById(R.id.et_food_notes_content)).setText("被挤下线前写的");

        // the same account logs in on another phone
        URL other = new URL(app.backend.baseUrl() + "zz/?_c=user&_a=pwdLogin&phone=13800000001&password=123456&did=other-phone");
        try (InputStream in = other.openStream()) {
            // The whole reply is read, so the login request has run to completion before the
            // publish starts.
            while (in.read() != -1) {
                // the reply is not needed
            }
        }

        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        // The note's text comes back into PublishCache once the publish is refused.
        Harness.waitFor(() -> !PublishCache.getInstance().textItems.isEmpty());
        assertEquals("被挤下线前写的", PublishCache.getInstance().textItems.get(0).content);
        // The refused publish also ends the local session, while the note screen stays open with
        // the note kept.
        assertFalse(UserSession.getInstance(notes).isLogin());
        assertFalse(notes.isFinishing());
    }
}
