/*
 * Binds the dish holder's dName field to the id_dish_name text view in the item layout and clears
 * it on unbind. findRequiredView fails if that id is missing.
 */
package com.calrofen.groupon.core.publish;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class PublishDishListAdapter$DishViewHolder$$ViewBinder<T extends PublishDishListAdapter.DishViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_dish_name, "field 'dName'");
    target.dName = finder.castView(view, R.id.id_dish_name, "field 'dName'");
  }

  @Override public void unbind(T target) {
    target.dName = null;
  }
}
