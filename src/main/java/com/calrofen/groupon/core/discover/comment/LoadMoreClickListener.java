/*
 * Handles a click on the header that loads the page before the ones shown. It marks the fragment
 * as front loading, requests the earlier page, and swaps the header text for a spinner until
 * onResponse restores them.
 */
package com.calrofen.groupon.core.discover.comment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.core.merchant.theme.CommentRepository;
import com.calrofen.groupon.core.merchant.theme.comment.CommentList;

final class LoadMoreClickListener implements View.OnClickListener {
  final NewCommentFragment fragment;

  final CommentList frontData;

  LoadMoreClickListener(NewCommentFragment fragment, CommentList frontData) {
    this.fragment = fragment;
    this.frontData = frontData;
  }

  @Override
  public final void onClick(View view) {
    fragment.isFrontLoading = true;
    // The pre-decrement changes the CommentList held here, so it persists: from page 3 the first
    // click asks for 2 and the next click asks for 1.
    CommentRepository.getInstance().fetchComments(fragment, fragment.shareId, --frontData.page, null);
    ((TextView)fragment.frontLoadMoreView.findViewById(R.id.front_load_more)).setVisibility(View.GONE);
    ((ProgressBar)fragment.frontLoadMoreView.findViewById(R.id.front_load_pb)).setVisibility(View.VISIBLE);
  }
}
