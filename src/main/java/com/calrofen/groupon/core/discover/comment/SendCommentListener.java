/*
 * Sends the dialog's text as a comment. Null or empty text is dropped, and a signed-out user is
 * sent to login. A signed-in user's text is stored in pendingContent and posted while a loading
 * dialog shows, and the fragment's post reply closes that dialog.
 */
package com.calrofen.groupon.core.discover.comment;

import android.text.TextUtils;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.core.merchant.theme.CommentRepository;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.ui.CommentDialog;

final class SendCommentListener implements CommentDialog.OnSendListener {
  final NewCommentFragment fragment;

  SendCommentListener(NewCommentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSend(String text) {
    //发生点击事件
    if (text == null || TextUtils.isEmpty(text)) {
      return ;
    }
    //检查登录状态
    if (!UserSession.getInstance(ZzApp.getInstance()).isLogin()) {
      //没有登录
      //提示未登录状态
      Toast.makeText(fragment.getActivity(), R.string.user_login_notification, Toast.LENGTH_SHORT).show();
      //启动登录界面
      LoginActivity.start(fragment.getActivity(), new NoopLoginListener(this));
    } else {
      //发送评论数据
      //记录当前评论数据
      fragment.pendingContent = text;
      //数据发送
      CommentRepository.getInstance().createComment(fragment, fragment.shareId, fragment.replyCommentId, null, text);
      //弹出加载界面
      LoadingDialog.show(fragment.getActivity(), "正在发送评论...");

    }
  }
}
