/*
 * ButterKnife binder for one food-notes row. bind finds the content image, text, end marker, start
 * marker, video player and card by id and stores them in the holder's fields; unbind nulls all
 * six. It runs only when FoodNotesHolder is built with type 0, so holders of other types keep
 * these fields null.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;
import com.calrofen.groupon.core.discover.ItemVideo.VideoPlayView;

public class FoodNotesAdapter$FoodNotesHolder$$ViewBinder<T extends FoodNotesAdapter.FoodNotesHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if item_view_food_notes lacks any of the six ids, and castView
        // throws with the quoted field name if a view has another class.
        target.foodNotesImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_item_view_food_notes, "field 'foodNotesImageView'"), R.id.iv_item_view_food_notes, "field 'foodNotesImageView'");
        target.foodNotesTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_item_view_food_notes, "field 'foodNotesTextView'"), R.id.tv_item_view_food_notes, "field 'foodNotesTextView'");
        target.end = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_food_notes_end, "field 'end'"), R.id.iv_food_notes_end, "field 'end'");
        target.start = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_food_notes_start, "field 'start'"), R.id.iv_food_notes_start, "field 'start'");
        // The video_texture_view element must be a VideoPlayView or the cast fails.
        target.textureVideoView = (VideoPlayView) finder.castView((View) finder.findRequiredView(source, R.id.video_texture_view, "field 'textureVideoView'"), R.id.video_texture_view, "field 'textureVideoView'");
        target.cardView = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.card_item, "field 'cardView'"), R.id.card_item, "field 'cardView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all six drops the holder's references to the row's views.
        target.foodNotesImageView = null;
        target.foodNotesTextView = null;
        target.end = null;
        target.start = null;
        target.textureVideoView = null;
        target.cardView = null;
    }
}
