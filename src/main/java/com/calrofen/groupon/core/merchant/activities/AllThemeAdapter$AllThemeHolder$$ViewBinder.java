/*
 * Butter Knife binder for AllThemeAdapter.AllThemeHolder: bind finds the required iv_item_theme
 * view in the source object, casts it to ImageView and stores it in itemTheme, and unbind sets
 * itemTheme back to null.
 */
package com.calrofen.groupon.core.merchant.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class AllThemeAdapter$AllThemeHolder$$ViewBinder<T extends AllThemeAdapter.AllThemeHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder paramFinder, T paramT, Object paramObject) {
        paramT.itemTheme = ((ImageView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.iv_item_theme, "field 'itemTheme'"), R.id.iv_item_theme, "field 'itemTheme'"));
    }

    @Override
    public void unbind(T paramT) {
        paramT.itemTheme = null;
    }
}
