/*
 * Binds the publish filter fragment's views and click handlers from an inflated layout. bind looks
 * up eight required views by id, casts each into the matching fragment field and attaches three
 * click listeners. unbind clears only those view fields, so bind must run before the fragment
 * reads any of them.
 */
package com.calrofen.groupon.core.publish;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class PublishFilterFragment$$ViewBinder<T extends PublishFilterFragment> implements ButterKnife.ViewBinder<T> {

	/**
	 * Each findRequiredView call puts its description string into the error it raises when the id
	 * is missing from source. A layout without one of these ids therefore fails here instead of
	 * leaving a null field. castView then converts the found view to the field's declared type.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mMenuGroup = finder.castView((View) finder.findRequiredView(source, R.id.main_tabs_rg, "field 'mMenuGroup'"),
				R.id.main_tabs_rg, "field 'mMenuGroup'");
		target.mStickerContainer = finder.castView((View) finder.findRequiredView(source, R.id.id_sticker_container,
				"field 'mStickerContainer'"), R.id.id_sticker_container, "field 'mStickerContainer'");
		target.preImageViewLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_pre_image_view,
				"field 'preImageViewLinearLayout'"), R.id.ll_pre_image_view, "field 'preImageViewLinearLayout'");
		target.addimage = finder.castView(
				(View) finder.findRequiredView(source, R.id.ll_add_image, "field 'addimage'"), R.id.ll_add_image, "field 'addimage'");
		target.stickerTypes = finder.castView((View) finder.findRequiredView(source, R.id.id_sticker_types, "field 'stickerTypes'"),
				R.id.id_sticker_types, "field 'stickerTypes'");
		target.bottomTextView = finder.castView((View) finder.findRequiredView(source, R.id.tv_publish_filter_tag, "field 'bottomTextView'"),
				R.id.tv_publish_filter_tag, "field 'bottomTextView'");
		target.bottomToolBar = finder.castView((View) finder.findRequiredView(source, R.id.list_tools, "field 'bottomToolBar'"),
				R.id.list_tools, "field 'bottomToolBar'");
		target.mPreImageRecyclerView = finder.castView(
				(View) finder.findRequiredView(source, R.id.id_pre_edit_imgs, "field 'mPreImageRecyclerView'"), R.id.id_pre_edit_imgs,
				"field 'mPreImageRecyclerView'");
		// The three clickable views are looked up but not kept in fields; each gets a listener
		// built from this binder and the target.
		View view;
		view = finder.findRequiredView(source, R.id.id_sticker_close, "method 'onStickerClose'");
		view.setOnClickListener(new StickerCloseListener(this, target));
		view = finder.findRequiredView(source, R.id.id_pics_modify_btn_cancel, "method 'onBtnCancel'");
		view.setOnClickListener(new BtnCancelListener(this, target));
		view = finder.findRequiredView(source, R.id.id_pics_modify_btn_confirm, "method 'onPicSave'");
		view.setOnClickListener(new PicSaveListener(this, target));
	}

	/**
	 * Sets the same eight fields to null so the fragment drops its view references; the click
	 * listeners set in bind stay on their views.
	 */
	@Override
	public void unbind(T target) {
		target.mMenuGroup = null;
		target.mStickerContainer = null;
		target.preImageViewLinearLayout = null;
		target.addimage = null;
		target.stickerTypes = null;
		target.bottomTextView = null;
		target.bottomToolBar = null;
		target.mPreImageRecyclerView = null;
	}
}
