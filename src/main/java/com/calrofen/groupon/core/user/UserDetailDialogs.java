/*
 * Static glue that attaches this package's listener classes to dialogs of the user detail
 * fragment. bindEditButtons wires cancel and confirm on an already inflated edit view.
 * signatureWatcher returns a watcher for the signature box. showLogoutDialog builds, fills and
 * shows the logout confirmation itself.
 */
package com.calrofen.groupon.core.user;

import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.core.user.userinfo.UserDetailFragment;
import com.calrofen.groupon.ui.CustomDialog;

/**
 * 个人信息页(userinfo.UserDetailFragment)的弹框按钮：这些监听类在本包里，由这里接到个人信息页上。
 */
public final class UserDetailDialogs {

    private UserDetailDialogs() {
    }

    /**
     * 编辑框的取消和确定：确定按 mode 提交昵称(1)或签名
     */
    public static void bindEditButtons(UserDetailFragment fragment, int mode, View view, CustomDialog dialog) {
        view.findViewById(R.id.user_info_edit_cancel).setOnClickListener(new DismissClickListener(fragment, dialog));
        // The confirm listener gets mode, the view and the dialog, so it can read the edited text
        // and close the dialog.
        view.findViewById(R.id.user_info_edit_confirmation).setOnClickListener(new EditInfoClickListener(fragment, mode, view, dialog));
    }

    /**
     * 签名编辑框的字数和确定按钮
     */
    public static TextWatcher signatureWatcher(UserDetailFragment fragment, View view) {
        return new SignatureTextWatcher(fragment, view);
    }

    /**
     * 退出登录的确认框
     */
    public static void showLogoutDialog(UserDetailFragment fragment) {
        // The size is given in dp, 276 by 133, and converted to pixels for the screen density so
        // the box looks the same across devices.
        CustomDialog dialog = new CustomDialog(fragment.getActivity(), Gravity.CENTER, 0,
                DensityUtils.dpToPx(fragment.getActivity(), 276.0F), DensityUtils.dpToPx(fragment.getActivity(), 133.0F));
        // Inflated with a null parent because the dialog supplies the container when showDialog is
        // called.
        View exit = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_custom_exit, null);
        ((TextView) exit.findViewById(R.id.dialog_content)).setText(R.string.dialog_logout_content);
        exit.findViewById(R.id.dialog_cancle).setOnClickListener(new DismissClickListener(fragment, dialog));
        exit.findViewById(R.id.dialog_comfirmation).setOnClickListener(new LogoutClickListener(fragment, dialog));
        dialog.showDialog(exit, 0, 0);
    }
}
