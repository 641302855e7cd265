/*
 * Keeps at most one dialog in the static field: each show method first dismisses the current
 * dialog, then creates, stores and shows the new one, and dismiss clears the field.
 * openFullFragment does not touch the dialog state.
 */
package com.calrofen.groupon.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 全局唯一的提示/确认对话框，以及全屏打开一个Fragment。
 */
public class DialogUtil {

    private static AlertDialog dialog;

    /**
     * 确认对话框：取消只关闭；确定先关闭再回调ok
     */
    public static void showConfirmDialog(Context context, String title, String msg, final View.OnClickListener ok) {
        dismiss();
        AlertDialog d = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog = d;
        d.show();
        // getButton returns null until the dialog is shown, so the listener is set after show().
        // Replacing the button's click handler stops it from closing the dialog by itself, so the
        // handler dismisses explicitly before calling ok.
        d.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ok may be null, in which case confirming only closes the dialog.
                if (ok != null) {
                    ok.onClick(v);
                }
            }
        });
    }

    /**
     * 只有一个按钮的提示框
     */
    public static void showAlert(Context context, String title, String msg, String button, boolean cancelable,
                                 DialogInterface.OnClickListener listener) {
        // Dismissing first keeps the single-dialog rule: an alert replaces any dialog already
        // shown.
        dismiss();
        AlertDialog d = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(button, listener)
                .setCancelable(cancelable)
                .create();
        dialog = d;
        d.show();
    }

    /**
     * 把fragment加到containerId里(可返回)
     */
    public static void openFullFragment(FragmentActivity activity, int containerId, Fragment fragment, String tag) {
        // The fragment is added on top of the container's current content, and the back stack
        // entry named by tag lets Back remove it. commitAllowingStateLoss lets the commit go
        // through even after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 关闭对话框；没有显示时什么也不做
     */
    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // 所属Activity已销毁
            }
            // Cleared even when dismissal threw, so isShowing() is false afterwards and the next
            // dialog starts clean.
            dialog = null;
        }
    }
}
