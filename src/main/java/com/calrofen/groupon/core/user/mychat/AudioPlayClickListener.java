/*
 * Handles a tap on an incoming voice message. It sets the message state to "0" and writes that to
 * the database, then hides the status image. It then plays the message's cached mp3 and starts the
 * bubble's frame animation. The AudioLeftCompletionListener it registers reads this listener's
 * holder and message to undo the animation and the flag when playback ends.
 */
package com.calrofen.groupon.core.user.mychat;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.core.user.mychat.audio.AudioPlayer;
import com.calrofen.groupon.core.user.mychat.chat.ChatFilePaths;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;
import com.calrofen.groupon.db.helper.ChatDetailDaoHelper;

final class AudioPlayClickListener implements View.OnClickListener {
    final ChatDetailItemAdapter adapter;
    final UserChatDetailBean message;
    final ChatDetailItemAdapter.ChatDetailItemHolder holder;

    AudioPlayClickListener(ChatDetailItemAdapter adapter, UserChatDetailBean message,
                           ChatDetailItemAdapter.ChatDetailItemHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The state is persisted before playback is tried, so it is stored even when play fails.
        message.setMessageState("0");
        ChatDetailDaoHelper.getInstance().update(message);
        if (holder.leftItem.mAudioStatusImg.getVisibility() == View.VISIBLE) {
            holder.leftItem.mAudioStatusImg.setVisibility(View.GONE);
        }
        holder.leftItem.chatDetailContentAudioLeft.clearAnimation();
        holder.leftItem.chatDetailContentAudioLeft.setImageResource(R.drawable.animator_left_play);
        // The completion listener is registered before play, so it is in place for this clip on
        // the shared player.
        AudioPlayer.getInstance().setCompletionListener(new AudioLeftCompletionListener(this));
        // The file is the audio directory plus the hash of extraTag plus .mp3. An extraTag hashing
        // to -9876 gives <audioDir>-9876.mp3. The animation and extraFlag change only when play
        // reports success.
        if (AudioPlayer.getInstance().play(ChatFilePaths.getInstance().getAudioDir() +
                message.extraTag.hashCode() + ".mp3")) {
            ((AnimationDrawable) holder.leftItem.chatDetailContentAudioLeft.getDrawable()).start();
            message.extraFlag = true;
        }
    }
}
