package com.calrofen.groupon.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 全局唯一的加载中对话框：一个转圈和一行提示文字，不可点外部取消。
 */
public class LoadingDialog {

    private static Dialog dialog;
    private static TextView messageView;
    private static Context dialogContext;

    public static void show(Context context, String msg) {
        show(context, null, msg);
    }

    /**
     * 显示加载框；已显示时只替换文字。title不为空时显示在文字前一行。
     */
    public static void show(Context context, String title, String msg) {
        String text = TextUtils.isEmpty(title) ? msg : (TextUtils.isEmpty(msg) ? title : title + "\n" + msg);
        if (dialog != null && dialog.isShowing() && dialogContext == context) {
            messageView.setText(text);
            return;
        }
        dismiss();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = dp(context, 20);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        content.setBackground(bg);
        content.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(context, 10), 0, 0);
        tv.setText(text);
        content.addView(tv);
        d.setContentView(content);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        dialog = d;
        messageView = tv;
        dialogContext = context;
        d.show();
    }

    public static void showMessage(Context context, String msg) {
        show(context, null, msg);
    }

    /**
     * 关闭加载框；没有显示时什么也不做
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
            dialog = null;
            messageView = null;
            dialogContext = null;
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
