/*
 * Follows tracked events through the analytics SDK, from the in-memory buffer to the cache file to
 * the backend. Through reflection, the test first quits the looper of the static dispatcher left
 * by an earlier Application and installs one built on this test's Application. One event only
 * raises the stored event_count. The second reaches the flush count, resets the counter and writes
 * both events to the cache file. Advancing the main looper by the send interval uploads the file
 * in order and deletes it. ServerTimeFetcher must then store the server time in milliseconds.
 */
package com.evtelin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.Analytics;
import com.calrofen.groupon.core.discover.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Rule
    public Harness app = new Harness();

    @Test
    public void eventsWaitInTheBufferUntilTheFlushCountThenGoToTheCacheFile() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The SDK keeps the first Application it saw in statics; each test has a new one.
        Field dispatcher = EventTracker.class.getDeclaredField("dispatcher");
        // Lets the test read and replace the static field whatever its access modifier.
        dispatcher.setAccessible(true);
        ((EventDispatcher) dispatcher.get(null)).handler.getLooper().quit();     // its timer would upload too
        // The null receiver works because the field is static, as the get(null) call above shows.
        dispatcher.set(null, EventDispatcher.create(context));
        File cache = context.getFileStreamPath(DispatchHandler.FILE_PRE_DATA_CACHE);

        Analytics.getInstance().trackEvent("open_setting");
        // After one event the counter is 1 and the cache file still does not exist, so the event
        // is held in memory.
        Harness.waitFor(() -> TrackUtils.getInt(context, "event_count") == 1);
        assertFalse(cache.exists());

        Analytics.getInstance().trackEvent("open_album");
        // The second event triggers the flush: the counter falls back to 0 and both events are in
        // the file.
        Harness.waitFor(() -> TrackUtils.getInt(context, "event_count") == 0);
        String cached = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
        assertTrue(cached.contains("open_setting") && cached.contains("open_album"));
        // The stored event_info string is emptied once its events are in the cache file.
        assertEquals("", TrackUtils.getString(context, "event_info", ""));

        // after the upload interval the backend holds both events and the cache file is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkSettings.sendIntervalMs));
        Harness.waitFor(() -> !cache.exists());
        List<Map<String, Object>> events = Screens.stored(app.backend, "events");
        assertEquals(2, events.size());
        // The backend appends uploaded events in the order received, so index 0 must be the first
        // event tracked.
        assertTrue(events.get(0).containsKey("open_setting") && events.get(1).containsKey("open_album"));

        // the server time, in milliseconds, as the SDK stores it
        long before = System.currentTimeMillis();
        // run() is called directly on the test thread, so the value is stored by the time it
        // returns.
        new ServerTimeFetcher().run();
        long time = Long.parseLong(TrackUtils.getString(context, "initial_view_time", "0"));
        // The stored time has to fall between the two local clock readings taken around the fetch.
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }
}
