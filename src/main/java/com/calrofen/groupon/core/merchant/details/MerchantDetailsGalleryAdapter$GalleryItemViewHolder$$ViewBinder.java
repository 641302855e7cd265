/*
 * Binds the gallery item's image view, through a required id lookup, into the holder's merCmmImg
 * field, and unbind sets that field back to null. The holder's constructor triggers this through
 * ButterKnife.bind.
 */
package com.calrofen.groupon.core.merchant.details;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class MerchantDetailsGalleryAdapter$GalleryItemViewHolder$$ViewBinder<T extends MerchantDetailsGalleryAdapter.GalleryItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_mer_cmm_image, "field 'merCmmImg'");
    target.merCmmImg = finder.castView(view, R.id.id_mer_cmm_image, "field 'merCmmImg'");
  }

  @Override public void unbind(T target) {
    target.merCmmImg = null;
  }
}
