/*
 * Drives press-to-talk recording from raw touch events on the record button. It shares the
 * recording flag, recordStartTime, audioNotifyView and recorder with ChatDetailFragment. Each move
 * event checks the finger's vertical travel and the time recorded so far to choose the indicator
 * image. Returning true consumes every event, so the button keeps receiving the whole gesture.
 */
package com.calrofen.groupon.core.user.mychat;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calrofen.customer.R;

import java.io.IOException;

/**
 * Press-to-talk handler. Press starts recording, sliding far enough up shows the cancel icon, and
 * release calls discardRecording.
 */
final class VoiceRecordTouchListener implements View.OnTouchListener {
	/**
	 * Vertical travel since the press, in pixels; it is negative when the finger moves up.
	 */
	int moveDistance;
    /**
     * Y position at ACTION_DOWN, in the view's own coordinates.
     */
    int startY = 0;
    final ChatDetailFragment fragment;

    VoiceRecordTouchListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getY();
                fragment.recording = true;
                fragment.startVoiceRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动的Y坐标
                moveDistance = (int) event.getY() - startY;
                // Moving more than 180 pixels up while the notify view is showing switches to the
                // cancel icon and clears recording. For example, a start at 500 and a current Y of
                // 300 gives -200. The break skips the reset to true further down.
                if (moveDistance < 0 && moveDistance<-180 && fragment.audioNotifyView != null
                        && fragment.audioNotifyView.getVisibility() == View.VISIBLE) {
                    ((ImageView) fragment.audioNotifyView.findViewById(R.id.audio_record_img))
                            .setImageResource(R.drawable.icon_audio_record_cancle);
                    fragment.recording = false;
                    break;
                } else if (System.currentTimeMillis() - fragment.recordStartTime < 60000) {
                    ((ImageView) fragment.audioNotifyView.findViewById(R.id.audio_record_img))
                            .setImageResource(R.drawable.animator_audio_record);
                    ((AnimationDrawable) ((ImageView) fragment.audioNotifyView.findViewById(R.id.audio_record_img)).getDrawable())
                            .start();
                } else {
                    ((ImageView) fragment.audioNotifyView.findViewById(R.id.audio_record_img))
                            .setImageResource(R.drawable.icon_recorde_timeout);
                    // Once 60000 ms have passed since recordStartTime, the timeout icon shows and
                    // recorder.b() is called, and recording is still set back to true below.
                    if (fragment.recorder != null) {
                        fragment.recorder.b();
                    }
                }
                // Every move that does not cancel sets recording back to true, so sliding back
                // down undoes an earlier cancel.
                fragment.recording = true;
                break;
            case MotionEvent.ACTION_UP:
                try {
                    // Every release reaches discardRecording, whatever the move phase decided; its
                    // IOException is only logged.
                    fragment.discardRecording();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // ACTION_CANCEL also lands here, so a cancelled gesture does not reach
            // discardRecording.
            default:
                break;
        }

        return true;
    }
}
