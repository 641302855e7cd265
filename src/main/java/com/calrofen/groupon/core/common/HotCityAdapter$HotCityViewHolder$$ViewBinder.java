/*
 * Fills the three view fields of a HotCityViewHolder from the holder's view by id, and clears them
 * on unbind. Each lookup goes through findRequiredView, which is given a field description for its
 * error if the id is absent, then through castView to the field's type.
 */
package com.calrofen.groupon.core.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class HotCityAdapter$HotCityViewHolder$$ViewBinder<T extends HotCityAdapter.HotCityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The image, name and container fields map to iv_hot_city, tv_hot_city and ll_hot_city, the
    // ids in item_hot_city.
    target.hotCityImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_hot_city, "field 'hotCityImage'"), R.id.iv_hot_city, "field 'hotCityImage'");
    target.hotCityName = finder.castView((View) finder.findRequiredView(source, R.id.tv_hot_city, "field 'hotCityName'"), R.id.tv_hot_city, "field 'hotCityName'");
    target.linearLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_hot_city, "field 'linearLayout'"), R.id.ll_hot_city, "field 'linearLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the views once they are unbound.
    target.hotCityImage = null;
    target.hotCityName = null;
    target.linearLayout = null;
  }
}
