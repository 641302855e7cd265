/*
 * Butter Knife binder for MerOldThemeRecyclerAdapter.MerOldThemeHolder: bind looks up seven
 * required views in the source object and stores them in the holder's fields, and unbind sets the
 * same seven fields back to null. findRequiredView fails when an id is absent from the row layout,
 * so the row layout must contain every id used here.
 */
package com.calrofen.groupon.core.merchant.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class MerOldThemeRecyclerAdapter$MerOldThemeHolder$$ViewBinder<T extends MerOldThemeRecyclerAdapter.MerOldThemeHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder paramFinder, T paramT, Object paramObject) {
        // Each castView call checks the found view against the field's type, ImageView here.
        paramT.merOldThemeImage = ((ImageView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.mer_old_theme_image, "field 'merOldThemeImage'"), R.id.mer_old_theme_image, "field 'merOldThemeImage'"));
        paramT.merOldThemeTextTitle = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.mer_old_theme_text_title, "field 'merOldThemeTextTitle'"), R.id.mer_old_theme_text_title, "field 'merOldThemeTextTitle'"));
        paramT.merOldThemeTextSubtitle = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.mer_old_theme_text_subtitle, "field 'merOldThemeTextSubtitle'"), R.id.mer_old_theme_text_subtitle, "field 'merOldThemeTextSubtitle'"));
        paramT.merOldThemeTime = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.mer_old_theme_time, "field 'merOldThemeTime'"), R.id.mer_old_theme_time, "field 'merOldThemeTime'"));
        // mItem is a plain View, so it needs no cast and the row container may be any view type.
        paramT.mItem = paramFinder.findRequiredView(paramObject, R.id.mer_old_theme_item, "field 'mItem'");
        // The row's checkbox must carry the id collection_theme_checkbox; the field name
        // mDelectItem does not follow that id.
        paramT.mDelectItem = ((CheckBox) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.collection_theme_checkbox, "field 'mDelectItem'"), R.id.collection_theme_checkbox, "field 'mDelectItem'"));
        paramT.mReviewCount = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.mer_old_theme_review_num, "field 'mReviewCount'"), R.id.mer_old_theme_review_num, "field 'mReviewCount'"));
    }

    @Override
    public void unbind(T paramT) {
        // Clearing every field lets the holder drop its view references.
        paramT.merOldThemeImage = null;
        paramT.merOldThemeTextTitle = null;
        paramT.merOldThemeTextSubtitle = null;
        paramT.merOldThemeTime = null;
        paramT.mItem = null;
        paramT.mDelectItem = null;
        paramT.mReviewCount = null;
    }
}
