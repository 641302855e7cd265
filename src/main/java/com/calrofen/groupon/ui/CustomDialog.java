/*
 * A Dialog with no title, placed by gravity plus x/y offsets, with a transparent, padding-free
 * window. It optionally sets a window animation and a fixed size. showDialog sets the content,
 * applies the window settings in windowDeploy, then shows the dialog. Without a gravity argument
 * it sits at the top with the top animation.
 */
package com.calrofen.groupon.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calrofen.customer.R;

/**
 * 自定义dialog
 */
public class CustomDialog extends Dialog {

    private Context mContext;
    private int mGravity = Gravity.TOP; // 默认在顶部显示
    private int mAnimaStyle = R.style.CustomDialogTopAnim;

    private Window window = null;

    private int width;
    private int height;

    public CustomDialog(Context context) {
        super(context);
        mContext = context;
        window = getWindow();
    }

    public CustomDialog(Context context, int gravity) {
        super(context);
        mContext = context;
        mGravity = gravity;
        window = getWindow();
    }

    public CustomDialog(Context context, int gravity, int animaStyle) {
        super(context);
        mContext = context;
        mGravity = gravity;
        mAnimaStyle = animaStyle;
        window = getWindow();
    }

    public CustomDialog(Context context, int gravity, int animaStyle, int width, int height) {
        super(context);
        mContext = context;
        mGravity = gravity;
        mAnimaStyle = animaStyle;
        window = getWindow();
        this.width = width;
        this.height = height;
    }

    /**
     * It must be called before showDialog, because windowDeploy only applies an animation style
     * when the style is non-zero.
     */
    public void disableAnim(){
        mAnimaStyle = 0;
    }
    public void showDialog(View v, int x, int y) {

        // The no-title feature has to be requested before setContentView, which the Dialog
        // enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(v);
        windowDeploy(x, y);

        show();

    }

    public void windowDeploy(int x, int y) {
        if (mAnimaStyle != 0) {
            window.setWindowAnimations(mAnimaStyle); // 添加动画

        }
        // Both the window and the decor view are made transparent, so only the supplied view's own
        // background shows.
        window.setBackgroundDrawableResource(R.color.color_transparent);
        View decorView = window.getDecorView();
        decorView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色透明
        // Zeroing the decor padding lets the content reach the window edges.
        decorView.setPadding(0, 0, 0, 0); // 设置padding ，使Dialog占满全屏

        WindowManager.LayoutParams wl = window.getAttributes();
        // Only the five-argument constructor sets a size; with the others the window wraps its content.
        wl.width = width != 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = height != 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        // 这两句设置了对话框的位置。0为中间  x,y坐标偏移使用
        wl.x = x;
        wl.y = y;
        wl.gravity = mGravity; // 设置重力

        wl.horizontalMargin = 0.0f; // 设置水平和垂直方向的间距
        wl.verticalMargin = 0.0f;

        wl.horizontalWeight = 0.0f; // 缩放比例
        wl.verticalWeight = 0.0f; // 缩放比例

        wl.alpha = 1.0f; // 透明度

        window.setAttributes(wl);
    }

}
