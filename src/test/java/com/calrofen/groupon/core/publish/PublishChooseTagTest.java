/*
 * Robolectric tests for the tag chooser, opened with a topic title as the editor's tag tab opens
 * it. The helper methods share the chooser field, so each test assigns it before calling them. The
 * first test adds tags from the server's hot list and by typing. It checks the blank-name and
 * three-tag limits, removes one tag to free a slot, and checks the ordered tag list returned on
 * confirm. The second recreates the activity as a rotation would and checks that only one chooser
 * view sits in the container.
 */
package com.calrofen.groupon.core.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PublishChooseTagTest {

    @Rule
    public Harness app = new Harness();

    /**
     * Assigned by each test before add or chosen is called; both read it.
     */
    private PublishChooseTagActivity chooser;

    private void add(String tag) {
        ((EditText) chooser.findViewById(R.id.et_publish_choose_tag)).setText(tag);
        // Sets the text first, then taps the add button, so the button reads the typed tag.
        PublishSteps.click(chooser.findViewById(R.id.bt_publish_choose_tag));
    }

    private LinearLayout chosen() {
        return (LinearLayout) chooser.findViewById(R.id.ll_publish_choose_tag);
    }

    @Test
    public void atMostThreeTagsTheTopicCountingAndTheLastTwoSwappedInTheResult() {
        // opened as the editor's tag tab opens it, with the topic's title
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishChooseTagActivity.class)
                .putExtra("topicTitle", "我的早餐");
        chooser = Robolectric.buildActivity(PublishChooseTagActivity.class, intent).setup().get();
        // The topic title is the first child of the chosen-tags layout.
        assertEquals("我的早餐", ((TextView) chosen().getChildAt(0)).getText().toString());

        // the server's hot tags are listed; tapping one adds it
        RecyclerView hot = (RecyclerView) chooser.findViewById(R.id.rcl_publish_choose_tag);
        // Waiting for at least ten hot tags and laying the list out gives position 0 a view for
        // findViewByPosition.
        Harness.waitFor(() -> hot.getAdapter().getItemCount() >= 10);
        PublishSteps.layout(hot);
        PublishSteps.click(hot.getLayoutManager().findViewByPosition(0));
        // The tapped hot tag 早餐 appears at child index 2.
        assertEquals("早餐", ((TextView) chosen().getChildAt(2)).getText().toString());

        add(" ");
        // A name made only of a space is rejected with this toast.
        assertEquals("添加的标签名不能为空", ShadowToast.getTextOfLatestToast());
        add("肠粉");
        add("第四个");
        assertEquals("最多添加三个哟,亲", ShadowToast.getTextOfLatestToast());
        // The rejected fourth tag leaves the child count at six.
        assertEquals(6, chosen().getChildCount());

        // deleting one makes room again
        PublishSteps.click(chosen().getChildAt(3));
        add("第四个");
        // After the deletion, adding 第四个 succeeds and the count is back at six.
        assertEquals(6, chosen().getChildCount());

        PublishSteps.click(chooser.findViewById(R.id.tv_publish_choose_tag_true));
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The list starts with the topic title, but the last two tags come back in the opposite
        // order to the one they now appear in.
        assertEquals(Arrays.asList("我的早餐", "第四个", "肠粉"),
                shadowOf(chooser).getResultIntent().getStringArrayListExtra("tags"));
    }

    @Test
    public void turningThePhoneKeepsOneChooser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishChooseTagActivity.class)
                .putExtra("topicTitle", "我的早餐");
        ActivityController<PublishChooseTagActivity> controller =
                Robolectric.buildActivity(PublishChooseTagActivity.class, intent).setup();
        // recreate() runs the full destroy-and-create cycle of a configuration change on the same
        // controller.
        chooser = controller.recreate().get();
        // The base container must hold exactly one child after recreation, not a second chooser
        // added on top of the first.
        assertEquals(1, ((ViewGroup) chooser.findViewById(R.id.base_container)).getChildCount());
    }
}
