/*
 * Handles the task-23 result on the password screen. With status 0 it replaces the stored user row
 * with the current user carrying the returned token, passes that user to the fragment, shows a
 * toast and goes back. Any other status shows the server's message, and a null result does
 * nothing.
 */
package com.calrofen.groupon.core.user.setting;

import android.widget.Toast;

import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.db.helper.UserDaoHelper;
import com.calrofen.groupon.ui.CustomToast;

final class ModifyPasswordResponseListener implements ResponseListener {

    final ModifyLoginPasswordFragment fragment;

    ModifyPasswordResponseListener(ModifyLoginPasswordFragment modifyLoginPasswordFragment) {
        this.fragment = modifyLoginPasswordFragment;
    }

    @Override
    public final void onResponse(ResponseResult responseResult) {
        switch (responseResult.taskId) {
            case 23:
                UserInfo userInfo = (UserInfo) responseResult.data;
                if (userInfo != null) {
                    String message = userInfo.message;
                    if (userInfo.status == 0) {
                        // deleteAll runs before insert, so the table holds only this user
                        // afterwards. Only the token is copied; the current user's other fields
                        // stay as they were.
                        UserDaoHelper.getInstance().deleteAll();
                        UserInfo userInfo2 = UserManager.getInstance().getUserInfo();
                        userInfo2.token = userInfo.token;
                        UserDaoHelper.getInstance().insert(userInfo2);
                        fragment.setUserInfo(userInfo2);
                        CustomToast.makeText(fragment.getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                        fragment.getActivity().onBackPressed();
                        return;
                    }
                    CustomToast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
