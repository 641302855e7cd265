/*
 * Shares the theme only when the activity's shareTitle, shareUrl and shareContent are all
 * non-null; otherwise the click does nothing. The title is prefixed with the current city name and
 * "美食主题：" (food theme), so city "Hangzhou" with title "Hotpot" gives "Hangzhou美食主题：Hotpot". After
 * shareToPlatformsCleanText, a new ShareDialog is created, stored on the activity and shown.
 */
package com.calrofen.groupon.core.merchant.theme;

import android.view.View;

import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.share.ShareManager;
import com.calrofen.groupon.ui.ShareDialog;

final class ShareClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ShareClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.shareTitle != null && activity.shareUrl != null &&
                activity.shareContent != null) {
            String shareTitle = ZzApp.getInstance().getLocationInfo().cityName +"美食主题：" +
                    activity.shareTitle;
            // getInstance is called with the activity and its return value ignored before the
            // static share call, which also reads themeInfo.imageUrl, so themeInfo must be set.
            ShareManager.getInstance(this.activity);
            ShareManager.shareToPlatformsCleanText(this.activity, shareTitle, activity.shareContent,
                    activity.themeInfo.imageUrl, activity.shareUrl);
            activity.shareDialog = new ShareDialog(this.activity);
            activity.shareDialog.show();
        }
    }
}
