package com.calrofen.groupon.core.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

/**
 * Fills ChangeNameFragmment's bound fields and its back and save clicks. findRequiredView throws
 * if any of these ids is missing from the layout.
 */
public class ChangeNameFragmment$$ViewBinder<T extends ChangeNameFragmment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_name_input, "field 'nameInput'");
    target.nameInput = finder.castView(view, R.id.change_name_input, "field 'nameInput'");
    view = finder.findRequiredView(source, R.id.change_name_save, "field 'saveButton' and method 'onSave'");
    target.saveButton = view;
    view.setOnClickListener(new ChangeNameSaveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.change_name_back, "method 'onBack'");
    view.setOnClickListener(new ChangeNameBackClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.nameInput = null;
    target.saveButton = null;
  }
}
