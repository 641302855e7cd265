/*
 * Connects FoodNotesFragment to its layout: bind looks up four required views by id, casts them
 * into the fragment's fields and installs three click handlers, and unbind clears the fields
 * again.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrofen.customer.R;

/**
 * Binds the fields of FoodNotesFragment and its next / edit-images / add-image clicks.
 */
public class FoodNotesFragment$$ViewBinder<T extends FoodNotesFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the layout and castView throws if the
        // view is of another type; the text passed with each names the field in that error.
        target.titleView = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_food_notes_title, "field 'titleView'"), R.id.et_food_notes_title, "field 'titleView'");
        target.contentView = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_food_notes_content, "field 'contentView'"), R.id.et_food_notes_content, "field 'contentView'");
        target.imagesLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_food_notes_images, "field 'imagesLayout'"), R.id.ll_food_notes_images, "field 'imagesLayout'");
        target.merchantView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_food_notes_merchant, "field 'merchantView'"), R.id.tv_food_notes_merchant, "field 'merchantView'");
        ((View) finder.findRequiredView(source, R.id.tv_food_notes_next, "method 'next'"))
                .setOnClickListener(new NextClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.tv_food_notes_edit_images, "method 'editImages'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.editImages();
                    }
                });
        ((View) finder.findRequiredView(source, R.id.tv_food_notes_add_image, "method 'pickImage'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.pickImage();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views and still refer to
        // the fragment.
        target.titleView = null;
        target.contentView = null;
        target.imagesLayout = null;
        target.merchantView = null;
    }
}
