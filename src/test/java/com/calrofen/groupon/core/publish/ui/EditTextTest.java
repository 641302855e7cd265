/*
 * Drives the text editor screen under Robolectric and checks what it hands back over the event
 * bus. open() launches the screen from a bare host activity through EditTextActivity.start. It
 * then captures the recorded intent, registers a bus listener under "publish_eventsource" and the
 * request code, and builds the real screen from that intent. The listener stores the message data
 * in posted, which each test reads after acting on the screen.
 */
package com.calrofen.groupon.core.publish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextTest {

    @Rule
    public Harness app = new Harness();

    /**
     * Written only by the bus listener that open() registers; JUnit makes a new instance for each
     * test, so it starts null every time, which closingPostsNothing depends on.
     */
    private Object posted;

    /**
     * The same reqCode goes both to start() and to the bus registration; the two tests use 7 and
     * 8.
     */
    private EditTextActivity open(String content, int reqCode) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditTextActivity.start(host, content, 140, reqCode);
        // Under Robolectric start() only records the intent; popping it here lets it be replayed
        // into a real build of EditTextActivity below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        EventBus.getInstance().register(new EventListener() {
            @Override
            public void onUpdate(EventMessage message) {
                posted = message.data;
            }
        }, "publish_eventsource", reqCode);
        return Robolectric.buildActivity(EditTextActivity.class, intent).setup().get();
    }

    @Test
    public void writeTextWithFacesAndHandItBackOnTheBus() {
        EditTextActivity edit = open("好吃", 7);
        EditText input = (EditText) edit.findViewById(R.id.text_input);
        assertEquals("好吃", input.getText().toString());
        // Moves the cursor past "好吃" so the face is inserted after it, giving "好吃[大笑]".
        input.setSelection(input.length());

        GridView faces = (GridView) edit.findViewById(R.id.id_pub_faces);
        assertEquals(12, faces.getAdapter().getCount());
        // Item 0 of the 12 faces inserts its text "[大笑]" and draws it as one ImageSpan, which the
        // next two assertions check.
        faces.performItemClick(null, 0, 0);
        assertEquals("好吃[大笑]", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

        // The add button posts the text on the bus and finishes the screen; waitFor polls until
        // the listener has stored it.
        edit.findViewById(R.id.id_pub_face_add).performClick();
        Harness.waitFor(() -> posted != null);
        assertEquals("好吃[大笑]", posted.toString());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void closingPostsNothing() {
        // Opened with null content; the close button finishes the screen without posting, so
        // posted stays null.
        EditTextActivity edit = open(null, 8);
        edit.findViewById(R.id.id_pub_face_close).performClick();
        Harness.waitFor(edit::isFinishing);
        assertNull(posted);
    }
}
