/*
 * Animation listener for the shrink played after a photo is deleted; only the end callback acts,
 * posting a "video_pick" event with code 104 and the host adapter's position.
 */
package com.calrofen.groupon.core.publish.adapter;

import android.view.animation.Animation;

import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;

final class PickAnimationListener implements Animation.AnimationListener{
    final DeleteImageListener owner;

    PickAnimationListener(DeleteImageListener deleteImageListener){
        owner = deleteImageListener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The position is read when the animation ends, so it is the adapter's value at that
        // moment, not when the dialog was confirmed.
        EventBus.getInstance().post(new EventMessage("video_pick", 104, owner.dialogHost.position));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

}
