/*
 * Links the timeline screen's fields to views in its inflated layout and wires the go-to-top
 * button. bind looks up and type-casts six views onto the target, then gives the go-top view a
 * click listener that calls target.onGoTopClick. unbind nulls the six fields.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class TimelineListFragment$$ViewBinder<T extends TimelineListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_timeline_listview, "field 'mTimelineListView'");
    target.mTimelineListView = finder.castView(view, R.id.id_timeline_listview, "field 'mTimelineListView'");
    view = finder.findRequiredView(source, R.id.id_timeline_title, "field 'mTimelineTitle'");
    target.mTimelineTitle = finder.castView(view, R.id.id_timeline_title, "field 'mTimelineTitle'");
    view = finder.findRequiredView(source, R.id.id_timeline_comment_reply_bg, "field 'mCommentReplyContainer'");
    target.mCommentReplyContainer = finder.castView(view, R.id.id_timeline_comment_reply_bg, "field 'mCommentReplyContainer'");
    view = finder.findRequiredView(source, R.id.id_timeline_comment_reply_input, "field 'mCommentInput'");
    target.mCommentInput = finder.castView(view, R.id.id_timeline_comment_reply_input, "field 'mCommentInput'");
    view = finder.findRequiredView(source, R.id.id_timeline_msg, "field 'mTimelineMsg'");
    target.mTimelineMsg = finder.castView(view, R.id.id_timeline_msg, "field 'mTimelineMsg'");
    view = finder.findRequiredView(source, R.id.id_timeline_back, "field 'mBackView'");
    target.mBackView = view;
    // The description names a method rather than a field, so a missing id reports which handler
    // could not be wired. DebouncingOnClickListener drops clicks that arrive in quick succession.
    // onGoTopClick is package-private, which lets this binder in the same package call it.
    view = finder.findRequiredView(source, R.id.id_id_timeline_gotop, "method 'onGoTopClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onGoTopClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The go-top click listener is not cleared here and stays on that view, still capturing
    // target.
    target.mTimelineListView = null;
    target.mTimelineTitle = null;
    target.mCommentReplyContainer = null;
    target.mCommentInput = null;
    target.mTimelineMsg = null;
    target.mBackView = null;
  }
}
