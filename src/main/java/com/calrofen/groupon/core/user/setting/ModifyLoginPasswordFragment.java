/*
 * Change-password screen made of three CustomInputBar fields and a submit button that starts
 * disabled. Each field's edtInput gets a PasswordTextWatcher that holds this fragment. Pressing
 * submit checks that the new and confirm entries match, then passes the old and new passwords to
 * ModifyPasswordRequester along with a ModifyPasswordResponseListener. setUserInfo swaps the
 * current user in UserManager and copies its token and uid into UserSession.
 */
package com.calrofen.groupon.core.user.setting;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.ui.CustomInputBar;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 修改登录密码：原密码、新密码和确认密码都至少6位时才能提交，提交到 user/modifyPwd (任务23)。
 */
public class ModifyLoginPasswordFragment extends BaseFragment {

    /**
     * These fields are package-private, so the listener and watcher classes in this package can
     * reach them.
     */
    CustomInputBar oldPasswordInput;
    CustomInputBar newPasswordInput;
    CustomInputBar confirmPasswordInput;
    Button submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_modify_login_password, container, false);
        rootView.findViewById(R.id.id_modify_password_back).setOnClickListener(new ModifyPasswordBackClickListener(this));
        oldPasswordInput = (CustomInputBar) rootView.findViewById(R.id.modify_password_old);
        newPasswordInput = (CustomInputBar) rootView.findViewById(R.id.modify_password_new);
        confirmPasswordInput = (CustomInputBar) rootView.findViewById(R.id.modify_password_confirm);
        submitButton = (Button) rootView.findViewById(R.id.modify_password_submit);

        initInput(oldPasswordInput, "请输入原密码");
        initInput(newPasswordInput, "请输入新密码(至少6位)");
        initInput(confirmPasswordInput, "请再次输入新密码");
        // Starts disabled, and no code in this class enables it again.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        return rootView;
    }

    private void initInput(CustomInputBar input, String hint) {
        input.setInputHint(hint);
        // The password variation only applies together with TYPE_CLASS_TEXT; combined, they give a
        // masked text entry.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.edtInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; any other view id returns at once.
        if (v.getId() != R.id.modify_password_submit) {
            return;
        }
        String oldPwd = oldPasswordInput.getText();
        String newPwd = newPasswordInput.getText();
        // Example: new "abc123" with confirm "abc124" shows the mismatch toast and sends nothing.
        // The old password is not checked here.
        if (!newPwd.equals(confirmPasswordInput.getText())) {
            CustomToast.makeText(getActivity(), "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        ModifyPasswordRequester.sendModifyPassword(new ModifyPasswordResponseListener(this), oldPwd, newPwd);
    }

    /**
     * 当前用户换成 userInfo：内存里的用户和会话的token、用户id
     */
    public void setUserInfo(UserInfo userInfo) {
        // Memory is set before the session, and no database row is written here.
        UserManager.getInstance().setUserInfo(userInfo);
        UserSession session = UserSession.getInstance(getActivity());
        session.setToken(userInfo.token);
        session.setUserId(userInfo.uid);
    }
}
