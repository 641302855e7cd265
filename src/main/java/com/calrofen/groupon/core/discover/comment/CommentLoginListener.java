/*
 * Opens the comment dialog once login succeeds, reaching the fragment through the
 * CommentButtonListener that started the login.
 */
package com.calrofen.groupon.core.discover.comment;

import com.calrofen.groupon.core.user.login.LoginSuccessListener;

final class CommentLoginListener implements LoginSuccessListener {
  final CommentButtonListener buttonListener;

  CommentLoginListener(CommentButtonListener buttonListener) {
    this.buttonListener = buttonListener;
  }

  @Override
  public final void LoginSuccess() {
    buttonListener.fragment.commentDialog.show(buttonListener.fragment.getActivity());
  }
}
