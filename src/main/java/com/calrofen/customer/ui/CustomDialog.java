/*
 * Shows a caller-supplied view in a title-less dialog whose window spans the full width and is
 * placed by gravity, with an optional window animation. showDialog runs the whole sequence: it
 * removes the title, sets the content, calls windowDeploy to size and place the window, and then
 * shows it. The gravity and animation style from the constructor, or the style cleared by
 * disableAnim, are read only inside windowDeploy. They must therefore be set before showDialog is
 * called.
 */
package com.calrofen.customer.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calrofen.customer.R;
import com.calrofen.customer.util.DensityUtil;

public class CustomDialog extends Dialog {

	private Window window = null;
	private int mGravity = Gravity.TOP;
	private int mAnimaStyle = R.style.CustomDialogTopAnim;
	
    public CustomDialog(Context context) {
        super(context);
       
        window = getWindow();
    }
    
    public CustomDialog(Context contex,int gravity)
    {
    	super(contex);
    	mGravity = gravity;
    	window = getWindow();
    }
    
    public CustomDialog(Context contex,int gravity,int styleId)
    {
    	super(contex);
    	mGravity = gravity;
    	mAnimaStyle = styleId;
    	window = getWindow();
    }
    
    public void disableAnim()
    {
    	mAnimaStyle = 0;
    }

    public void showDialog(View layout,int offsetX,int offsetY) {
        
    	// This must come before setContentView, because Android rejects window feature requests
    	// once content has been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        windowDeploy(offsetX,offsetY);
        
        setCanceledOnTouchOutside(true);
        show();
    }

    public void windowDeploy(int offsetX,int offsetY) {		
    	if (mAnimaStyle != 0) {
            window.setWindowAnimations(mAnimaStyle);  // 添加动画
        }
    	
        window.setBackgroundDrawableResource(R.color.color_transparent);
        View view = window.getDecorView();
        
	   	view.setBackgroundColor(Color.TRANSPARENT);
	   	view.setPadding(0, 0, 0, 0);

	   	// Measuring with UNSPECIFIED specs gives the content's natural height, free of any screen
	   	// limit.
	   	view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED));
        final int height = view.getMeasuredHeight();

        // 内容高于屏幕高度的3/5时，限制为屏幕高度的一半
        int h = -2;
        // For example, with a 1000 px screen a 700 px layout is over 600 and is capped at 500 px,
        // while a 400 px layout keeps wrap-content (-2).
        if (height > (DensityUtil.screenHeight * 3)/5 ) {
        	h = (DensityUtil.screenHeight * 1)/2;
        }
        
        WindowManager.LayoutParams wl = window.getAttributes(); // 获取Dialog 的 LayoutParams
        
	   	// 设置窗口位置
	   	wl.x = offsetX; // x小于0左移，大于0右移
        wl.y = offsetY; // y小于0上移，大于0下移
    
        // 设置窗口宽高
        wl.width = -1;
        wl.height = h;
        
        wl.gravity = mGravity;
        wl.horizontalMargin = 0;
        wl.verticalMargin = 0;
        wl.horizontalWeight=0;
        wl.verticalWeight=0;
        wl.alpha = 1.0f;
        
        window.setAttributes(wl);
    }
}
