/*
 * Restores the outgoing-side voice bubble when playback ends. It stops the frame animation,
 * reloads the play drawable, clears extraFlag, and has the adapter rebind only the row at the
 * stored position.
 */
package com.calrofen.groupon.core.user.mychat;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.calrofen.customer.R;

final class RightAudioCompletionListener
        implements MediaPlayer.OnCompletionListener {
    final RightAudioPlayClickListener owner;

    RightAudioCompletionListener(RightAudioPlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        ((AnimationDrawable) owner.holder.rightItem.chatDetailContentAudio.getDrawable()).stop();
        // Setting 0 first keeps the next call from being skipped as the same resource, so a fresh
        // drawable is loaded.
        owner.holder.rightItem.chatDetailContentAudio.setImageResource(0);
        owner.holder.rightItem.chatDetailContentAudio.setImageResource(R.drawable.animator_right_play);
        owner.message.extraFlag = false;
        // position was captured when the click listener was built, so it names the row from that
        // binding.
        owner.adapter.notifyItemChanged(owner.position);
    }
}
