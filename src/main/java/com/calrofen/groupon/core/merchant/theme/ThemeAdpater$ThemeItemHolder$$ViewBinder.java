/*
 * Butter Knife view binder for ThemeAdpater.ThemeItemHolder. bind finds each of the holder's eight
 * view fields by resource id in source and casts it to the field's type, and unbind sets the same
 * eight fields back to null. Each id matches the @Bind annotation on the corresponding holder
 * field, so changing an id means changing both places.
 */
package com.calrofen.groupon.core.merchant.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class ThemeAdpater$ThemeItemHolder$$ViewBinder<T extends ThemeAdpater.ThemeItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.themeItemImg = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.theme_item_img, "field 'themeItemImg'"), R.id.theme_item_img, "field 'themeItemImg'");
        target.themeItemTitle = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.theme_item_title, "field 'themeItemTitle'"), R.id.theme_item_title, "field 'themeItemTitle'");
        target.themeItemPrice = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.theme_item_price, "field 'themeItemPrice'"), R.id.theme_item_price, "field 'themeItemPrice'");
        target.themeItemGrade = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.theme_item_grade, "field 'themeItemGrade'"), R.id.theme_item_grade, "field 'themeItemGrade'");
        target.themeItemAddress = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.theme_item_address, "field 'themeItemAddress'"), R.id.theme_item_address, "field 'themeItemAddress'");
        target.themeItemAddressDistance = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.theme_item_address_distance, "field 'themeItemAddressDistance'"), R.id.theme_item_address_distance, "field 'themeItemAddressDistance'");
        target.headerThemeViewCount = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.header_theme_view_count, "field 'headerThemeViewCount'"), R.id.header_theme_view_count, "field 'headerThemeViewCount'");
        // The field named headerThemeRecommend is bound to theme_item_recommend, the same id its
        // @Bind annotation uses.
        target.headerThemeRecommend = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.theme_item_recommend, "field 'headerThemeRecommend'"), R.id.theme_item_recommend, "field 'headerThemeRecommend'");
    }

    @Override
    public void unbind(T target) {
        target.themeItemImg = null;
        target.themeItemTitle = null;
        target.themeItemPrice = null;
        target.themeItemGrade = null;
        target.themeItemAddress = null;
        target.themeItemAddressDistance = null;
        target.headerThemeViewCount = null;
        target.headerThemeRecommend = null;
    }
}
