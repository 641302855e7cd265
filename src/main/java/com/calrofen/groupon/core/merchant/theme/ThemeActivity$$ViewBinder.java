/*
 * Wires ThemeActivity's annotated views. bind looks up each required view in the source, casts it
 * into the activity's field, and hooks the back button to a click listener built from this binder
 * and the target. unbind nulls the same three fields. ThemeActivity reaches both methods through
 * ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy.
 */
package com.calrofen.groupon.core.merchant.theme;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

/**
 * Binds the list, comment dialog and bottom bar of ThemeActivity, and the back button's click to
 * onClick. findRequiredView throws when an id is missing from activity_theme.
 */
public class ThemeActivity$$ViewBinder<T extends ThemeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string passed with each lookup and cast appears only in the exception
        // thrown when the view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.theme_recyclerview, "field 'mThemeRecyclerview'");
        target.mThemeRecyclerview = finder.castView(view, R.id.theme_recyclerview, "field 'mThemeRecyclerview'");
        view = finder.findRequiredView(source, R.id.theme_comment_dialog, "field 'commentDialog'");
        target.commentDialog = finder.castView(view, R.id.theme_comment_dialog, "field 'commentDialog'");
        view = finder.findRequiredView(source, R.id.theme_bottom_toolbar, "field 'bottomToolBar'");
        target.bottomToolBar = finder.castView(view, R.id.theme_bottom_toolbar, "field 'bottomToolBar'");
        view = finder.findRequiredView(source, R.id.theme_back, "method 'onClick'");
        view.setOnClickListener(new ThemeActivityClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.mThemeRecyclerview = null;
        target.commentDialog = null;
        target.bottomToolBar = null;
    }
}
