/*
 * Returns the previewed path to the caller with result code 10 and a boolean extra "true" set to
 * true, then finishes; 10 is a custom code, distinct from RESULT_OK.
 */
package com.calrofen.groupon.core.user.mychat;

import android.content.Intent;
import android.view.View;

final class ShowPictureConfirmListener implements View.OnClickListener
{
    private final ShowPictureActivity activity;
    private final String path;

    ShowPictureConfirmListener(ShowPictureActivity activity, String path)
    {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("true", true);
        intent.putExtra("path", path);
        activity.setResult(10, intent);
        activity.finish();
    }
}
