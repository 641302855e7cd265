/*
 * Wires MerchantFragment's annotated fields and click methods to views found under source, and
 * clears those fields again on unbind. Each lookup uses findRequiredView, so a missing id fails
 * during bind with the quoted description naming the field or method. Click handlers forward to
 * the target's methods through ButterKnife's DebouncingOnClickListener.
 */
package com.calrofen.groupon.core.merchant;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrofen.customer.R;

public class MerchantFragment$$ViewBinder<T extends MerchantFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'mRecomListRecyclerView'");
    target.mRecomListRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'mRecomListRecyclerView'");
    // One view serves both the mCurrentCity field and the onCurrentCityClick handler, so the
    // description names both for the error message.
    view = finder.findRequiredView(source, R.id.id_timeline_title, "field 'mCurrentCity' and method 'onCurrentCityClick'");
    target.mCurrentCity = finder.castView(view, R.id.id_timeline_title, "field 'mCurrentCity'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCurrentCityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_merchant_red_point, "field 'redPoint'");
    target.redPoint = finder.castView(view, R.id.iv_merchant_red_point, "field 'redPoint'");
    view = finder.findRequiredView(source, R.id.app_first_notify_activity, "field 'mNotifyActivity'");
    target.mNotifyActivity = finder.castView(view, R.id.app_first_notify_activity, "field 'mNotifyActivity'");
    view = finder.findRequiredView(source, R.id.id_main_srcbox, "field 'mSearcheText' and method 'onSearchBoxClick'");
    target.mSearcheText = finder.castView(view, R.id.id_main_srcbox, "field 'mSearcheText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSearchBoxClick();
      }
    });
    // This view only carries the map click, so no field is assigned and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_merchant_map, "method 'map'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
                  View p0
          ) {
            target.map();
          }
        });
  }

  @Override
  public void unbind(T target) {
     target.mRecomListRecyclerView = null;
     target.mCurrentCity = null;
     target.redPoint = null;
     target.mNotifyActivity = null;
     target.mSearcheText = null;
  }
}
