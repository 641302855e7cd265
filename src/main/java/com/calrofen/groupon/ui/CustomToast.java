/*
 * Creates standard toasts placed at the top centre of the screen, 100dp down, and uses the
 * application context from UserSession when the caller passes null.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.DensityUtils;

public class CustomToast extends Toast{

	public CustomToast(Context context) {
		super(context);
	}
	
	public static Toast makeText(Context context,CharSequence text,int duration){
		Context tmpContext = ((context==null)?UserSession.getAppContext():context );
		Toast toast = Toast.makeText(tmpContext, text, duration);
		toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dpToPx(100));
		return toast;
		
	}

	/**
	 * Same as makeText with the text of a string resource.
	 */
	public static Toast makeText(Context context, int resId, int duration) {
		Context tmpContext = ((context==null)?UserSession.getAppContext():context );
		// The text is resolved through the same fallback context, so a null context still finds
		// the resource.
		return makeText(tmpContext, tmpContext.getText(resId), duration);
	}

}
