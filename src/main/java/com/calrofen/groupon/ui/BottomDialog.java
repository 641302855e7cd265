/*
 * Wraps an AlertDialog whose window is pinned to the bottom of the screen at full width. create()
 * must run first: it builds and shows the dialog, and both setDialogLayout overloads do nothing
 * while mDialog is still null. Setting a layout replaces the dialog's content and then reapplies
 * the window gravity, size and animation style.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calrofen.customer.R;

public class BottomDialog {

    private Context mContext = null;
    private AlertDialog mDialog = null;

    public BottomDialog(Context context) {
        mContext = context;
    }

    public void create() {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
		mDialog = mBuilder.create();
        mDialog.show();
    }

    public void setDialogLayout(int layoutResID) {
        if (mDialog != null) {
            mDialog.setContentView(layoutResID);
            initDialog();
        }
    }

    public void setDialogLayout(View view) {
        if (mDialog != null) {
            mDialog.setContentView(view);
            initDialog();
        }
    }

    /**
     * Runs after setContentView on the already shown window, so each new layout keeps its bottom
     * placement and full width, with the height fitted to the content.
     */
    private void initDialog() {
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialogWindow.setWindowAnimations(R.style.dialog_animator);
    }

}
