/*
 * Wires PublishChooseTagFragment to its inflated layout. bind looks up each required view by id
 * and casts it into the matching fragment field. It also attaches debounced click listeners that
 * forward to cancle, choose and addTag. unbind clears only the four view fields, so the click
 * listeners stay on their views.
 */
package com.calrofen.groupon.core.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrofen.customer.R;

public class PublishChooseTagFragment$$ViewBinder<T extends PublishChooseTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every id used here.
    view = finder.findRequiredView(source, R.id.et_publish_choose_tag, "field 'et_choose'");
    target.et_choose = finder.castView(view, R.id.et_publish_choose_tag, "field 'et_choose'");
    view = finder.findRequiredView(source, R.id.rcl_publish_choose_tag, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rcl_publish_choose_tag, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_publish_choose_tag, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_publish_choose_tag, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.srfl_choose_tag, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srfl_choose_tag, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_publish_choose_tag_cancle, "method 'cancle'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.cancle(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_choose_tag_true, "method 'choose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.choose(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_publish_choose_tag, "method 'addTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.addTag(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // ButterKnife.unbind in the fragment's onDestroy calls this method. After it runs these fields
    // are null, and any later access through them throws.
    target.et_choose = null;
    target.recyclerView = null;
    target.linearLayout = null;
    target.swipeRefreshLayout = null;
  }
}
