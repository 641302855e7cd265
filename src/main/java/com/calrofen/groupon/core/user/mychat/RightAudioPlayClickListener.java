/*
 * Plays an outgoing voice message when its bubble is tapped. It resets the bubble to the play
 * drawable and registers a RightAudioCompletionListener, which uses this listener's adapter,
 * holder, message and position. It then starts playback of the cached mp3 and the frame animation.
 * Unlike the incoming-side listener, it does not change or persist the message state.
 */
package com.calrofen.groupon.core.user.mychat;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.core.user.mychat.audio.AudioPlayer;
import com.calrofen.groupon.core.user.mychat.chat.ChatFilePaths;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;

final class RightAudioPlayClickListener implements View.OnClickListener {
    final ChatDetailItemAdapter adapter;
    final ChatDetailItemAdapter.ChatDetailItemHolder holder;
    final UserChatDetailBean message;
    /**
     * Adapter position at bind time, used on completion to refresh just this row.
     */
    final int position;

    RightAudioPlayClickListener(ChatDetailItemAdapter adapter,
                                ChatDetailItemAdapter.ChatDetailItemHolder holder,
                                UserChatDetailBean message, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        holder.rightItem.chatDetailContentAudio.clearAnimation();
        holder.rightItem.chatDetailContentAudio.setImageResource(R.drawable.animator_right_play);
        AudioPlayer.getInstance()
                .setCompletionListener(new RightAudioCompletionListener(this));
        // The path is the audio directory plus the hash of extraTag plus .mp3. The cast depends on
        // animator_right_play, set just above, being an AnimationDrawable. The animation and
        // extraFlag start only when play succeeds.
        if (AudioPlayer.getInstance().play(ChatFilePaths.getInstance().getAudioDir() +
                message.extraTag.hashCode() + ".mp3")) {
            ((AnimationDrawable) holder.rightItem.chatDetailContentAudio.getDrawable()).start();
            message.extraFlag = true;
        }
    }
}
