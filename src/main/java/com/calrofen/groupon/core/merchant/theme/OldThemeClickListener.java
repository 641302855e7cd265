/*
 * Starts MerchantOldThemeActivity from the theme activity on click, using an intent with no
 * extras, so the clicked view has no effect on what opens.
 */
package com.calrofen.groupon.core.merchant.theme;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.core.merchant.activities.MerchantOldThemeActivity;

final class OldThemeClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    OldThemeClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, MerchantOldThemeActivity.class);
        this.activity.startActivity(intent);
    }
}
