/*
 * Registers one listener for key "index_eventsource" and type 264, then posts messages that differ
 * only in key or type, one from a worker thread, and one after unregistering. Only data 1 and 4
 * are expected, in that order: a match on key alone or type alone is not delivered.
 */
package com.calrofen.groupon.common.event;

import static org.junit.Assert.assertEquals;

import com.calrofen.groupon.Harness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Rule
    public Harness app = new Harness();

    @Test
    public void aMessageReachesOnlyTheListenersOfItsKeyAndTypeUntilTheyUnregister() throws Exception {
        List<Object> received = new ArrayList<>();
        EventListener listener = message -> received.add(message.data);
        EventBus bus = EventBus.getInstance();
        bus.register(listener, "index_eventsource", 264);

        bus.post(new EventMessage("index_eventsource", 264, 1));
        bus.post(new EventMessage("index_eventsource", 260, 2));
        bus.post(new EventMessage("user_eventsource", 264, 3));
        Thread worker = new Thread(() -> bus.post(new EventMessage("index_eventsource", 264, 4)));
        worker.start();
        worker.join();
        // Waits until both matching messages have arrived, idling the main looper, so the worker's
        // post is counted before the listener is removed.
        Harness.waitFor(() -> received.size() == 2);
        bus.unregister(listener, "index_eventsource", 264);
        // Posted after unregister; the final list must not hold 5.
        bus.post(new EventMessage("index_eventsource", 264, 5));

        assertEquals(List.of(1, 4), received);
    }
}
