/*
 * Drives the chat input bar during a ValueAnimator run. Each frame's integer value becomes the
 * bar's bottom margin, and the target view is shifted up by the same amount: a value of 200 sets
 * bottomMargin to 200 and translationY to -200. When the value reaches targetMargin, the message
 * list scrolls to its last item unless the fragment holds more than fifteen messages.
 */
package com.calrofen.groupon.core.user.mychat;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

final class ChatDetailAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
    private final ChatDetailFragment fragment;
    private final View animatedView;
    private final View targetView;
    private final int targetMargin;

    ChatDetailAnimationListener(ChatDetailFragment fragment, View animatedView, View targetView, int targetMargin)
    {
        this.fragment = fragment;
        this.animatedView = animatedView;
        this.targetView = targetView;
        this.targetMargin = targetMargin;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {

        fragment.inputBarParams.bottomMargin = (Integer) animation.getAnimatedValue();
        animatedView.setLayoutParams(fragment.inputBarParams);
        targetView.setTranslationY(-(Integer) animation.getAnimatedValue());
        // The scroll runs only on a frame whose value equals targetMargin exactly; frames in
        // between only move the views.
        if ((Integer) animation.getAnimatedValue() == targetMargin)
        {
            if (fragment.messageCount > 15)
            {
                return;
            }
            fragment.mCommentRecyclerView.b.getLayoutManager().scrollToPosition(fragment.adapter.getItemCount() - 1);
        }
    }
}
