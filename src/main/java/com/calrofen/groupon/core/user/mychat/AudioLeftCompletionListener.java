/*
 * Resets the incoming-side voice bubble when playback ends. It puts the play drawable back and
 * clears the message's extraFlag, which AudioPlayClickListener set when playback started.
 */
package com.calrofen.groupon.core.user.mychat;

import android.media.MediaPlayer;

import com.calrofen.customer.R;

final class AudioLeftCompletionListener
        implements MediaPlayer.OnCompletionListener {
    final AudioPlayClickListener owner;

    AudioLeftCompletionListener(AudioPlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Setting 0 first keeps the next call from being treated as the same resource, so a fresh
        // drawable is loaded.
        owner.holder.leftItem.chatDetailContentAudioLeft.setImageResource(0);
        owner.holder.leftItem.chatDetailContentAudioLeft.setImageResource(R.drawable.animator_left_play);
        owner.message.extraFlag = false;
    }
}
