/*
 * Does nothing after login succeeds, so the typed text is not sent and the user must send it
 * again.
 */
package com.calrofen.groupon.core.discover.comment;

import com.calrofen.groupon.core.user.login.LoginSuccessListener;

final class NoopLoginListener implements LoginSuccessListener {
  final SendCommentListener sendListener;

  NoopLoginListener(SendCommentListener sendListener) {
    this.sendListener = sendListener;
  }

  @Override
  public final void LoginSuccess() {
  }
}
