/*
 * Handles the bottom bar's comment action. A signed-in user gets the comment dialog at once.
 * Anyone else sees a login notice and is sent to LoginActivity with a CommentLoginListener, which
 * opens the dialog once login succeeds.
 */
package com.calrofen.groupon.core.discover.comment;

import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.ui.BottomToolBar;

final class CommentButtonListener implements BottomToolBar.OnCommentListener {
  final NewCommentFragment fragment;

  CommentButtonListener(NewCommentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void comment() {
    //检查登录状态
    if (!UserSession.getInstance(ZzApp.getInstance()).isLogin()) {
      //没有登录
      //提示未登录状态
      Toast.makeText(fragment.getActivity(), R.string.user_login_notification, Toast.LENGTH_SHORT).show();
      //启动登录界面
      LoginActivity.start(fragment.getActivity(), new CommentLoginListener(this));
    } else {
      fragment.commentDialog.show(fragment.getActivity());
    }
  }
}
