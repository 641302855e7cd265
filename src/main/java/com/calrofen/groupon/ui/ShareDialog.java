/*
 * Shows a share sheet pinned to the bottom of the screen and sends each platform tap to
 * ShareManager. The five-argument constructor stores a title, content, picture URL and link, and
 * marks the dialog special. For a special dialog, most platform taps hand that content to
 * ShareManager before authorize is called for the chosen platform. Each tap logs an analytics
 * event and then dismisses the dialog, so show() must run before any click can arrive.
 */
package com.calrofen.groupon.ui;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.Analytics;
import com.calrofen.groupon.common.share.ShareManager;

public class ShareDialog{
	
	/**
	 * Set only by the five-argument constructor. When false, no share content is passed to
	 * ShareManager and only authorize runs.
	 */
	private boolean isSpecial = false;
	/**
	 * Public flag read only by the Moments branch, so callers set it after construction and before
	 * the tap.
	 */
	public boolean isTopic = false;
	private Activity mContext;
	private AlertDialog dialog;
	private String title;
    private String content;
    private String sharePictureUrl;
    private String shareUrl;

	public ShareDialog(Activity mContext){
		super();
		this.mContext = mContext;
		isSpecial = false;
	}
	
	public ShareDialog(Activity mContext, String title, String content,
            String sharePictureUrl, String shareUrl){
		this.mContext = mContext;
		this.content = content;
		this.title = title;
		this.sharePictureUrl = sharePictureUrl;
		this.shareUrl = shareUrl;
		isSpecial = true;
	}
	
	/**
	 * Passes the stored text and links to ShareManager when this dialog was built with content.
	 * Otherwise it does nothing.
	 */
	private void initShare(){
		if(isSpecial){
			ShareManager.getInstance(mContext).shareToPlatformsCleanText(mContext,
                    title, content, sharePictureUrl, shareUrl);
		}
	}
	
	public void show(){
		dialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
		dialog.show();
		View view = LayoutInflater.from(mContext).inflate(
		        R.layout.dialog_user_share, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		// 设置显示动画
		window.setWindowAnimations(R.style.dialog_animator);
		WindowManager.LayoutParams wl = window.getAttributes();
		// Full width with content height, so the sheet spans the bottom edge of the screen.
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 设置显示位置
		window.setAttributes(wl);
		// 设置可以取消
		dialog.setCanceledOnTouchOutside(true);
		// One listener serves all six buttons and tells them apart by view id.
		MyDialogListener listener = new MyDialogListener();
		view.findViewById(R.id.iv_user_share_xinlang).setOnClickListener(listener);
		view.findViewById(R.id.iv_user_share_weixin).setOnClickListener(listener);
	    view.findViewById(R.id.iv_user_share_pengyouquan).setOnClickListener(listener);
	    view.findViewById(R.id.iv_user_share_qqfriend).setOnClickListener(listener);
	    view.findViewById(R.id.iv_user_share_qqzone).setOnClickListener(listener);
	    view.findViewById(R.id.iv_user_share_cancel).setOnClickListener(listener);
	}
	
	private class MyDialogListener implements View.OnClickListener {
		@Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.iv_user_share_xinlang:
            	initShare();
            	ShareManager.getInstance(mContext).authorize(SHARE_MEDIA.SINA,
            			mContext, false);
            	Analytics.getInstance().trackEvent("分享：微博");
                break;

	        case R.id.iv_user_share_weixin:
	        	initShare();
	            ShareManager.getInstance(mContext).authorize(SHARE_MEDIA.WEIXIN,
	            		mContext, false);
	            Analytics.getInstance().trackEvent("分享：微信");
	            break;

	        // Moments sends content in the title slot with an empty body. For a topic, a second
	        // call follows with the title in that slot.
	        case R.id.iv_user_share_pengyouquan:
	        	if(isSpecial){
	        		ShareManager.getInstance(mContext).shareToPlatformsCleanText(mContext, content, "", sharePictureUrl, shareUrl);
	        		if(isTopic){
	        			ShareManager.getInstance(mContext).shareToPlatformsCleanText(mContext, title, "", sharePictureUrl, shareUrl);
	        		}
	        	}
	            ShareManager.getInstance(mContext).authorize(SHARE_MEDIA.WEIXIN_CIRCLE,
	            		mContext, false);
	            Analytics.getInstance().trackEvent("分享：朋友圈");
	            break;

	        case R.id.iv_user_share_qqfriend:
	        	initShare();
	            ShareManager.getInstance(mContext).authorize(SHARE_MEDIA.QQ,mContext, false);
	            Analytics.getInstance().trackEvent("分享：QQ");
	            break;

	        case R.id.iv_user_share_qqzone:
	            ShareManager.getInstance(mContext).authorize(SHARE_MEDIA.QZONE,
	            		mContext, false);
	            Analytics.getInstance().trackEvent("分享：QQ空间");
	            break;

	        case R.id.iv_user_share_cancel:
	            // 直接将该操作放在底部
	            break;

            default:
            	break;
            }
            
            // Reached after every branch, cancel and unknown ids included, so any tap closes the
            // sheet.
            dialog.dismiss();
		}
	}
}
