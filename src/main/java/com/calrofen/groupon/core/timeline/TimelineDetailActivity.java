/*
 * Opens the timeline detail screen in one of three ways and hosts a single TimelineDetailFragment.
 * Each launch method packs its arguments into intent extras under the keys below. The fragment
 * reads those extras back from this activity's intent in its own onCreate. launchById sends only
 * an id, while the other two pass the whole serialized TimelineItem.
 */
package com.calrofen.groupon.core.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.timeline.TimelineItem;

public class TimelineDetailActivity extends AppCompatActivity
{
    public final static String EXTRA_ITEM_DATA = "timeline_item_data";
    public final static String EXTRA_NEED_COMMENT = "timeline_need_comment";
    public final static String EXTRA_TIMELINE_ID = "timeline_id";
    public final static String EXTRA_FROM_USER_TIMELINE = "is_from_user_timeline";

    public final static String EXTRA_INPUT_TYPE = "key_input_type";
    public final static String EXTRA_INPUT_TO_USERNAME = "key_input_to_username";
    public final static String EXTRA_INPUT_COMMENT_ID = "key_input_comment_id";

    /**
     * With no item in the extras, the fragment's views stay unfilled until its detail request
     * comes back.
     */
    public static void launchById(Context context, String timelineId)
    {
        Intent intent = new Intent(context, TimelineDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TIMELINE_ID, timelineId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * putBoolean unboxes the two Boolean arguments, so passing null throws a NullPointerException.
     */
    public static void launchWithItem(Context context, TimelineItem timelineItem, Boolean needComment, Boolean fromUserTimeline)
    {
        Intent intent = new Intent(context, TimelineDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ITEM_DATA, timelineItem);
        bundle.putBoolean(EXTRA_NEED_COMMENT, needComment);
        bundle.putBoolean(EXTRA_FROM_USER_TIMELINE, fromUserTimeline);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Comment mode is always set here, so the fragment clicks its comment button once the view is
     * up if timelineItem is non-null. commentId and toUsername go to the editor as the reply
     * target.
     */
    public static void launchWithComment(Context context, TimelineItem timelineItem, Boolean fromUserTimeline, String commentId, int inputType, String toUsername)
    {
        Intent intent = new Intent(context, TimelineDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ITEM_DATA, timelineItem);
        bundle.putBoolean(EXTRA_NEED_COMMENT, true);    //comment mode
        bundle.putBoolean(EXTRA_FROM_USER_TIMELINE, fromUserTimeline);

        bundle.putString(EXTRA_INPUT_COMMENT_ID, commentId);
        bundle.putInt(EXTRA_INPUT_TYPE, inputType);
        bundle.putString(EXTRA_INPUT_TO_USERNAME, toUsername);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_base);

        // After a recreation the FragmentManager restores the existing fragment, so adding another
        // one would stack two copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.aty_common_container, new TimelineDetailFragment()).commit();
        }
    }
}
