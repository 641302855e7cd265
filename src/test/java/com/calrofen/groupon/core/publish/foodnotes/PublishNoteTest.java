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

import java.io.InputStream;
import java.net.URL;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.core.discover.DiscoverManager;
import com.calrofen.groupon.core.discover.DiscoverRecyclerViewAdapter;
import com.calrofen.groupon.core.discover.NewDiscoverDynamicActivity;
import com.calrofen.groupon.core.publish.PublishCache;
import com.calrofen.groupon.core.publish.PublishSteps;
import com.calrofen.groupon.core.publish.ui.PublishDialog;
import com.calrofen.groupon.core.user.album.AlbumActivity;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishNoteTest {

    @Rule
    public Harness app = new Harness();

    private Activity host;

    private static DiscoverRecyclerViewAdapter feed(Activity activity, int id) {
        return (DiscoverRecyclerViewAdapter) ((UltimateRecyclerView) activity.findViewById(id)).b.getAdapter();
    }

    /** The dynamics screen, its "join" button and the photo choice of the publish dialog. */
    private FoodNotesActivity joinFromDiscover() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        NewDiscoverDynamicActivity.start(host, null, "动态", false);
        NewDiscoverDynamicActivity dynamic = Robolectric.buildActivity(NewDiscoverDynamicActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Harness.waitFor(() -> feed(dynamic, R.id.recycler_new_discover_dynamic).getItem(0) != null);
        PublishSteps.click(dynamic.findViewById(R.id.tv_new_discover_join));
        Dialog choose = ShadowDialog.getLatestDialog();
        PublishSteps.click(choose.findViewById(R.id.tv_publish_choose_photo));
        Intent open = shadowOf(dynamic).getNextStartedActivity();
        this.dynamic = dynamic;
        return Robolectric.buildActivity(FoodNotesActivity.class, open).setup().get();
    }

    private NewDiscoverDynamicActivity dynamic;

    @Test
    public void publishAPhotoNoteWithProgressAndFindItInTheFeedAndTheAlbum() throws Exception {
        PublishSteps.login("13800000001");
        FoodNotesActivity notes = joinFromDiscover();
        ((EditText) notes.findViewById(R.id.et_food_notes_title)).setText("周末早餐");
        ((EditText) notes.findViewById(R.id.et_food_notes_content)).setText("肠粉很滑");
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_add_image));
        PublishSteps.answerPick(notes, PublishSteps.photo("breakfast.png", 64, 64));

        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        assertEquals(View.VISIBLE, dynamic.findViewById(R.id.pb_discover).getVisibility());
        Harness.waitFor(notes::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // the dynamics feed reloads with the new post on top, its photo served by the server
        DiscoverRecyclerViewAdapter list = feed(dynamic, R.id.recycler_new_discover_dynamic);
        Harness.waitFor(() -> "周末早餐".equals(list.getItem(0).title));
        DiscoverManager.DiscoverDetail post = list.getItem(0);
        assertEquals("肠粉很滑", post.content);
        assertEquals(1, post.images.size());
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
    public void aFailedPublishKeepsTheNoteAndReopensIt() throws Exception {
        PublishSteps.login("13800000001");
        FoodNotesActivity notes = joinFromDiscover();
        ((EditText) notes.findViewById(R.id.et_food_notes_content)).setText("没发出去的笔记");
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_add_image));
        PublishSteps.answerPick(notes, PublishSteps.photo("lost.png", 32, 32));

        PublishSteps.serverUnreachable();
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        Harness.waitFor(() -> !PublishCache.getInstance().photoItems.isEmpty());
        assertFalse(notes.isFinishing());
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
        NewDiscoverDynamicActivity.start(host, null, "动态", false);
        dynamic = Robolectric.buildActivity(NewDiscoverDynamicActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        PublishSteps.click(dynamic.findViewById(R.id.tv_new_discover_join));
        PublishSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_choose_photo));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(dynamic).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyNoteIsNotSentAndASecondTapWaitsForTheFirst() throws Exception {
        PublishSteps.login("13800000002");
        FoodNotesActivity notes = joinFromDiscover();
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        assertEquals("写点内容或添加图片吧", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dynamic.findViewById(R.id.pb_discover).getVisibility());

        ((EditText) notes.findViewById(R.id.et_food_notes_content)).setText("只有文字");
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        assertEquals("正在发布，请稍候", ShadowToast.getTextOfLatestToast());
        Harness.waitFor(notes::isFinishing);

        // one post, a text note
        DiscoverRecyclerViewAdapter list = feed(dynamic, R.id.recycler_new_discover_dynamic);
        Harness.waitFor(() -> "只有文字".equals(list.getItem(0).content));
        assertFalse("只有文字".equals(list.getItem(1).content));
        assertEquals(1, list.getItem(0).items.size());
        assertEquals("只有文字", list.getItem(0).items.get(0).text());
    }

    @Test
    public void publishingAfterALoginOnAnotherDeviceKeepsTheNoteAndEndsTheSession() throws Exception {
        PublishSteps.login("13800000001");
        FoodNotesActivity notes = joinFromDiscover();
        ((EditText) notes.findViewById(R.id.et_food_notes_content)).setText("被挤下线前写的");

        // the same account logs in on another phone
        URL other = new URL(app.backend.baseUrl() + "zz/?_c=user&_a=pwdLogin&phone=13800000001&password=123456&did=other-phone");
        try (InputStream in = other.openStream()) {
            while (in.read() != -1) {
                // the reply is not needed
            }
        }

        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_next));
        Harness.waitFor(() -> !PublishCache.getInstance().textItems.isEmpty());
        assertEquals("被挤下线前写的", PublishCache.getInstance().textItems.get(0).content);
        assertFalse(UserSession.getInstance(notes).isLogin());
        assertFalse(notes.isFinishing());
    }
}
