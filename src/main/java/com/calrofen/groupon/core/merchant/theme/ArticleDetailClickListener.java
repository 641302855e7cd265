/*
 * Opens InformationDetailActivity from the theme activity, putting themeInfo.articleId under the
 * extra key "articleId". themeInfo must be set before the click, or reading its field throws a
 * NullPointerException.
 */
package com.calrofen.groupon.core.merchant.theme;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.core.information.InformationDetailActivity;

final class ArticleDetailClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ArticleDetailClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, InformationDetailActivity.class);
        intent.putExtra("articleId", activity.themeInfo.articleId);
        activity.startActivity(intent);
    }
}
