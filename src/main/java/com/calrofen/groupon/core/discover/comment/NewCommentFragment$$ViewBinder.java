/*
 * Connects NewCommentFragment to its layout. bind looks up the list, the bottom bar and the
 * comment dialog by id, stores them in the fragment's fields, and routes back-button clicks to
 * onClick through CommentBackClickListener. unbind sets those three fields to null again.
 */
package com.calrofen.groupon.core.discover.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.ui.BottomToolBar;
import com.calrofen.groupon.ui.CommentDialog;

public class NewCommentFragment$$ViewBinder<T extends com.calrofen.groupon.core.discover.comment.NewCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that error.
    target.commentRecyclerView = (UltimateRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.comment_recycler_view, "field 'commentRecyclerView'"), R.id.comment_recycler_view, "field 'commentRecyclerView'");
    target.newCommentBottomBar = (BottomToolBar) finder.castView((View) finder.findRequiredView(source, R.id.new_comment_bottom_bar, "field 'newCommentBottomBar'"), R.id.new_comment_bottom_bar, "field 'newCommentBottomBar'");
    target.commentDialog = (CommentDialog) finder.castView((View) finder.findRequiredView(source, R.id.comment_dialog_theme, "field 'commentDialog'"), R.id.comment_dialog_theme, "field 'commentDialog'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.comemt_back, "method 'onClick'");
    view.setOnClickListener(new CommentBackClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // The back-button listener stays on its view; only the field references are cleared.
    target.commentRecyclerView = null;
    target.newCommentBottomBar = null;
    target.commentDialog = null;
  }
}
