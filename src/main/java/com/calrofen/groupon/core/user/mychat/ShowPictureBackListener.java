/*
 * Finishes the preview activity without setting a result, so the caller gets the default canceled
 * result.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

final class ShowPictureBackListener implements View.OnClickListener
{
    private final ShowPictureActivity activity;

    ShowPictureBackListener(ShowPictureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
