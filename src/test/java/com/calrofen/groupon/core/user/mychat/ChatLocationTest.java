/*
 * Drives the chat screen's location flow against a second logged-in account. The first test opens
 * the place picker from the add panel, picks the second listed place and feeds the map snapshot
 * callback a bitmap. It then hands the picker's result back and compares the five comma-separated
 * fields the other account receives with the stored copy and with the bubble. The second test has
 * the other account send a place and checks that tapping its bubble starts the marker map with the
 * coordinates and label taken from that message. setUp and tearDown open and close both sessions
 * around each test.
 */
package com.calrofen.groupon.core.user.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.common.bean.canteen.CanteenBean;
import com.calrofen.groupon.core.merchant.details.MapMarkerActivity;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;
import com.calrofen.groupon.core.user.mychat.location.ChatLocationActivity;
import com.calrofen.groupon.core.user.mychat.location.ChatMapLocationRecyclerAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Base64;

/** Job 5: sending a nearby place with its map snapshot, and opening a received place on the map. */
@RunWith(RobolectricTestRunner.class)
public class ChatLocationTest {

    @Rule
    public Harness app = new Harness();

    private ChatTestSupport.Peer peer;
    private ChatDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.needChat(app);
        ChatTestSupport.login("13800000001", "123456");
        // The second account has its own session: peer.next reads what the app sends to it, and
        // peer.say sends messages to the app.
        peer = new ChatTestSupport.Peer(app.backend, "13800000002", "123456").login();
        activity = ChatDetailTest.open("10002", "阿青");
    }

    @After
    public void tearDown() throws Exception {
        ChatTestSupport.finish();
        peer.close();
    }

    private static void idle() {
        // Runs the main-thread work that is still posted, such as the add panel opening, before
        // the next click depends on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nearbyPlaceIsSentWithItsSnapshotAndStoredInTheReadOrder() throws Exception {
        activity.findViewById(R.id.chat_detail_add).performClick();
        idle();
        activity.findViewById(R.id.send_msg_location).performClick();
        // The picker is started for a result, and its intent is reused below both to build the
        // picker and to return its result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChatLocationActivity.class.getName(), pick.getComponent().getClassName());
        ActivityController<ChatLocationActivity> controller = Robolectric.buildActivity(ChatLocationActivity.class, pick).setup();
        ChatLocationActivity location = controller.get();
        // The adapter sits on the inner RecyclerView, which is held in the wrapper's field b.
        RecyclerView places = ((UltimateRecyclerView) location.findViewById(R.id.comment_recycler_view)).b;
        Harness.waitFor(() -> places.getAdapter().getItemCount() > 0);

        places.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        places.layout(0, 0, 720, 1280);
        // Adapter position 1 is the second row; its title is read before the click so that it can
        // be matched against the selection.
        View row = places.findViewHolderForAdapterPosition(1).itemView;
        String title = ((TextView) row.findViewById(R.id.item_chat_location_title)).getText().toString();
        row.performClick();
        CanteenBean chosen = ((ChatMapLocationRecyclerAdapter) places.getAdapter()).getSelectedItem();
        assertEquals(title, chosen.name);

        location.findViewById(R.id.chat_map_send).performClick();
        idle();
        // the map SDK renders nothing here, so its snapshot callback is given a plain picture as the SDK would
        location.onMapScreenShot(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
        assertTrue(location.isFinishing());
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are handed to the chat screen here.
        shadowOf(activity).receiveResult(pick, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());

        JSONObject got = peer.next(3, 0);
        assertEquals(4, got.getInt("contentType"));
        // The content is latitude, longitude, place name, a fourth text field and a picture URL on
        // the local test server, joined by commas.
        String[] theirs = got.getString("content").split(",");
        assertEquals(5, theirs.length);
        assertEquals(chosen.latitude, Double.parseDouble(theirs[0]), 1e-9);
        assertEquals(chosen.longitude, Double.parseDouble(theirs[1]), 1e-9);
        assertEquals(chosen.name, theirs[2]);
        assertTrue(theirs[4].startsWith("http://127.0.0.1:"));
        UserChatDetailBean mine = ChatDetailTest.stored("10002").get(0);
        String[] local = mine.getMessage().split(",");
        // Only the first four fields have to match; the fifth field is left out of the comparison.
        assertEquals(theirs[0] + "," + theirs[1] + "," + theirs[2] + "," + theirs[3], local[0] + "," + local[1] + "," + local[2] + "," + local[3]);
        // Position 0 is the newest message, and the right-hand map bubble shows the fourth field.
        assertEquals(theirs[3], ChatDetailTest.shown(ChatDetailTest.messages(activity), 0, R.id.chat_detail_item_map_name_right));
    }

    @Test
    public void receivedPlaceOpensOnTheMap() throws Exception {
        String png = Base64.getEncoder().encodeToString(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The incoming fields are ordered name, address, latitude, longitude and then base64
        // picture text.
        peer.say("10001", 4, "青禾小厨,示例路10号,23.1,113.25," + png);

        Harness.waitFor(() -> ChatDetailTest.messages(activity).getAdapter().getItemCount() == 1);
        RecyclerView rv = ChatDetailTest.messages(activity);
        // The received bubble shows the second field, the address.
        assertEquals("示例路10号", ChatDetailTest.shown(rv, 0, R.id.chat_detail_item_map_name));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_detail_item_map).performClick();

        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapMarkerActivity.class.getName(), map.getComponent().getClassName());
        // The fourth field, 113.25, becomes the longitude and the third, 23.1, the latitude; both
        // are passed on as strings.
        assertEquals("113.25", map.getStringExtra(MapMarkerActivity.EXTRA_LONGITUDE));
        assertEquals("23.1", map.getStringExtra(MapMarkerActivity.EXTRA_LATITUDE));
        assertEquals("示例路10号", map.getStringExtra(MapMarkerActivity.EXTRA_LABEL));
    }
}
