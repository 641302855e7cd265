/*
 * Exercises picture and voice messages between the app's account and a second account, through the
 * chat screen, the chat database and the local test server. Helpers build blank JPEGs with
 * ImageIO, write them into the app's cache directory and download URLs, so a sent file's bytes can
 * be compared with the copy the app keeps. Outgoing pictures come in either through the gallery
 * result or through the camera preview screen, and both paths end in assertPictureArrives.
 * Incoming media is checked for its stored URL form and its downloaded clip. Recorded clips are
 * driven by real-time touches on the hold-to-talk button. setUp opens the conversation with 10002
 * for each test.
 */
package com.calrofen.groupon.core.user.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.user.mychat.audio.AudioPlayer;
import com.calrofen.groupon.core.user.mychat.chat.ChatFilePaths;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.URL;
import java.util.Base64;

import javax.imageio.ImageIO;

/** Job 4: pictures and voice clips between the app's user (10001) and a second user (10002). */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    @Rule
    public Harness app = new Harness();

    private ChatTestSupport.Peer peer;
    private ChatDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.needChat(app);
        ChatTestSupport.login("13800000001", "123456");
        peer = new ChatTestSupport.Peer(app.backend, "13800000002", "123456").login();
        activity = ChatDetailTest.open("10002", "阿青");
    }

    @After
    public void tearDown() throws Exception {
        ChatTestSupport.finish();
        peer.close();
    }

    /** A JPEG as a camera or another phone makes it. */
    private static byte[] jpeg(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The BufferedImage is left all black, so only its width and height tell one picture from
        // another.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // The file goes in the app's own cache directory, so a file Uri to it can be read by the
        // app.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The other user gets "<width>,<height>,<bytes>,<url>" whose file holds what the app compressed and stored for itself. */
    private void assertPictureArrives(String size) throws Exception {
        // Reads the next message the other account receives.
        JSONObject got = peer.next(3, 0);
        assertEquals(2, got.getInt("contentType"));
        String[] p = got.getString("content").split(",");
        UserChatDetailBean mine = ChatDetailTest.stored("10002").get(0);
        assertEquals("2", mine.getMessageType());
        String[] local = mine.getMessage().split(",");
        // The local copy keeps the width and height but holds the literal 00000 in the third
        // field, where the sent message carries the byte count.
        assertEquals(size + ",00000", local[0] + "," + local[1] + "," + local[2]);
        assertTrue(local[3].startsWith(ChatFilePaths.getInstance().getImageDir()));
        // The file the app stored and the file the server serves must match byte for byte.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(local[3]).toPath()), fetch(p[3])));
    }

    @Test
    public void pictureFromTheGalleryIsSentAsJpegAndStoredWithItsLocalPath() throws Exception {
        File picked = file("picked.jpg", jpeg(40, 30));

        activity.findViewById(R.id.chat_detail_add).performClick();
        idle();
        activity.findViewById(R.id.send_msg_photo).performClick();
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the gallery request with a file Uri, as a picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertPictureArrives("40,30");
        // my bubble shows the picture from its local path, not the placeholder
        ImageView bubble = ChatDetailTest.messages(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_detail_content_img);
        // The bitmap may reach the bubble only after this line runs, so the check is repeated
        // until a bitmap 40 pixels wide is shown.
        Harness.waitFor(() -> bubble.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) bubble.getDrawable()).getBitmap().getWidth() == 40);
    }

    @Test
    public void cameraPhotoIsPreviewedAndSentOnConfirm() throws Exception {
        File photo = file("photo.jpg", jpeg(64, 48));

        // Posts the event carrying the new photo's path, in place of a camera capture; the chat
        // screen answers by starting the preview for a result.
        EventBus.getInstance().post(new EventMessage("publish_eventsource", 103, photo.getPath()));
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShowPictureActivity.class.getName(), preview.getComponent().getClassName());
        ShowPictureActivity show = Robolectric.buildActivity(ShowPictureActivity.class, preview).setup().get();
        show.findViewById(R.id.tv_show_picture_true).performClick();
        // Confirming finishes the preview, and its result is handed back here because Robolectric
        // does not deliver it.
        assertTrue(show.isFinishing());
        shadowOf(activity).receiveResult(preview, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());

        assertPictureArrives("64,48");
    }

    @Test
    public void receivedPictureAndVoiceAreStoredWithTheirUrlsAndTheClipIsDownloaded() throws Exception {
        // Every clip the shadow player opens reports 3000 ms, which matches the trailing 3 on the
        // stored voice entry below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        peer.say("10001", 2, Base64.getEncoder().encodeToString(jpeg(20, 10)));
        peer.say("10001", 3, Base64.getEncoder().encodeToString(new byte[]{(byte) 0xFF, (byte) 0xFB, 0x10, (byte) 0xC0}));

        // Both messages arrive over the network, so the test waits until two rows are stored.
        Harness.waitFor(() -> ChatDetailTest.stored("10002").size() == 2);
        UserChatDetailBean picture = byType("2");
        UserChatDetailBean voice = byType("3");
        // A received picture is stored as width, height, a number and a media URL on the local
        // server.
        assertTrue(picture.getMessage().matches("20,10,\\d+,http://127.0.0.1:\\d+/media/.+\\.jpg"));
        String url = voice.getMessage().split(",")[0];
        assertTrue(voice.getMessage().endsWith(".mp3,3"));
        // The clip is saved in the audio directory under the URL's hash code, which is the same
        // name that playback opens below.
        assertTrue(new File(ChatFilePaths.getInstance().getAudioDir() + url.hashCode() + ".mp3").exists());
        assertEquals(2, ChatDetailTest.messages(activity).getAdapter().getItemCount());
    }

    @Test
    public void tappedVoiceClipPlaysTheDownloadedFileAndIsMarkedPlayed() throws Exception {
        java.util.List<DataSource> played = new java.util.ArrayList<>();
        // The provider runs for each data source a player opens, so the list records what gets
        // played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        peer.say("10001", 3, Base64.getEncoder().encodeToString(new byte[]{(byte) 0xFF, (byte) 0xFB, 0x10, (byte) 0xC0}));
        Harness.waitFor(() -> ChatDetailTest.stored("10002").size() == 1);
        String url = ChatDetailTest.stored("10002").get(0).getMessage().split(",")[0];
        // A freshly received clip is stored with state 1; playing it sets the state to 0.
        assertEquals("1", ChatDetailTest.stored("10002").get(0).getMessageState());
        // Sources opened while the clip was being received are dropped, so played.get(0) is the
        // source opened by the tap.
        played.clear();

        android.support.v7.widget.RecyclerView rv = ChatDetailTest.messages(activity);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_detail_content_audio_left_layout).performClick();

        assertTrue(AudioPlayer.getInstance().isPlaying());
        // Playback must open the downloaded file in the audio directory rather than the URL.
        assertEquals(DataSource.toDataSource(ChatFilePaths.getInstance().getAudioDir() + url.hashCode() + ".mp3"), played.get(0));
        assertEquals("0", ChatDetailTest.stored("10002").get(0).getMessageState());
        // AudioPlayer is one shared instance, so it is stopped here to keep playback from running
        // on into the next test.
        AudioPlayer.getInstance().stop();
    }

    private static UserChatDetailBean byType(String messageType) {
        for (UserChatDetailBean m : ChatDetailTest.stored("10002")) {
            if (messageType.equals(m.getMessageType())) return m;
        }
        // Failing as an assertion makes a missing message type count as a test failure rather than
        // an error.
        throw new AssertionError("no message of type " + messageType);
    }

    private void holdVoiceButton(long millis) {
        View button = activity.findViewById(R.id.chat_detail_voice_but);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The wait runs on the wall clock, so the hold lasts in real time and not only in the
        // event timestamps.
        long end = System.currentTimeMillis() + millis;
        Harness.waitFor(() -> System.currentTimeMillis() >= end);
        // The up event's time is the down time plus the hold length.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void heldVoiceButtonSendsTheClipAndAShortOneIsRefused() throws Exception {
        // The permission is granted beforehand so recording starts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.chat_detail_voice_or_work).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chat_detail_voice_but).getVisibility());

        holdVoiceButton(500);
        // A half-second hold is refused with the too-short toast.
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());

        holdVoiceButton(2100);
        // After the longer hold the recording indicator is no longer shown.
        assertFalse(activity.findViewById(R.id.audio_record_img).isShown());
        JSONObject got = peer.next(3, 0);
        assertEquals(3, got.getInt("contentType"));
        // The content is just the clip URL, and that URL serves a non-empty file.
        assertTrue(fetch(got.getString("content")).length > 0);
        // Only the 2100 ms clip is stored; the refused clip left no row.
        assertEquals(1, ChatDetailTest.stored("10002").size());
        // The stored entry ends in the clip length, here 2 for a 2100 ms hold.
        assertTrue(ChatDetailTest.stored("10002").get(0).getMessage().endsWith(",2"));
    }
}
