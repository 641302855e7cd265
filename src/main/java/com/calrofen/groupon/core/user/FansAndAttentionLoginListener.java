/*
 * When LoginSuccess is called, starts UserFansAndAttentioActivity. It passes the stored type, the
 * text currently in the fragment's mUserName view and the uid taken from UserManager at that
 * moment.
 */
package com.calrofen.groupon.core.user;

import android.content.Intent;

import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.core.user.login.LoginSuccessListener;
import com.calrofen.groupon.core.user.userFansAndAttention.UserFansAndAttentioActivity;

/**
 * "粉丝和关注"监听类
 */
final class FansAndAttentionLoginListener implements LoginSuccessListener {
    final UserFragment fragment;
    /**
     * Passed through unchanged as the "type" extra; nothing here checks its value.
     */
    final int type;

    /**
     * @param userFragment fragment
     * @param i            type
     */
    FansAndAttentionLoginListener(UserFragment userFragment, int i) {
        fragment = userFragment;
        type = i;
    }

    @Override
    public final void LoginSuccess() {
        Intent intent = new Intent(fragment.getActivity(), UserFansAndAttentioActivity.class);

        // 获取对应类型
        intent.putExtra("type", type);

        // 获取姓名
        intent.putExtra("name", fragment.mUserName.getText());

        // 获取用户ID
        intent.putExtra("userId", UserManager.getInstance().getUserInfo().uid);

        fragment.startActivity(intent);
    }
}
