/*
 * Binds PublishSelectCanteenFragment's search box, city label and results list to their ids. It
 * forwards debounced taps on the close button to cancelPublish. unbind clears the three view
 * fields and leaves the close listener on its view.
 */
package com.calrofen.groupon.core.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrofen.customer.R;

public class PublishSelectCanteenFragment$$ViewBinder<T extends PublishSelectCanteenFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_canteen_edt_box, "field 'mEdtContent'");
    // castView fails with the quoted field name if the view found is not of the field's type.
    target.mEdtContent = finder.castView(view, R.id.id_canteen_edt_box, "field 'mEdtContent'");
    view = finder.findRequiredView(source, R.id.id_canteen_curcity, "field 'mCurCity'");
    target.mCurCity = finder.castView(view, R.id.id_canteen_curcity, "field 'mCurCity'");
    view = finder.findRequiredView(source, R.id.id_canteen_results, "field 'mCateenResults'");
    target.mCateenResults = finder.castView(view, R.id.id_canteen_results, "field 'mCateenResults'");
    // cancelPublish takes no argument, so the listener discards the clicked view.
    view = finder.findRequiredView(source, R.id.id_publish_can_close, "method 'cancelPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.cancelPublish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEdtContent = null;
    target.mCurCity = null;
    target.mCateenResults = null;
  }
}
