/*
 * Shows a WebCommonFragment in base_container, keeps the page title from the "title" extra, and
 * makes back step through webView's history before leaving the screen.
 */
package com.calrofen.groupon.core.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/** 图文页面展示 */
public class WebCommonActivity extends BaseActivity {

	public static final String INTENT_ARG_TITLE = "title";
	public static final String INTENT_ARG_TARGET_URL = "url";
	
	private String title;
	
	//WebView
	public WebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadTitleFromIntent();
		// Only on a fresh start: after recreation the fragment manager restores the fragment
		// itself, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.base_container, new WebCommonFragment()).commitAllowingStateLoss();
		}
	}
	
	/** 标题栏的文字：没有标题时为"" */
	public String getPageTitle() {
		if(title!=null&&title.length()>0){
			return title;
		} else {
			return "";
		}
	}
	
	/** 网页能后退时先后退 */
	@Override
	public void onBackPressed() {
		// While webView is null, back closes the screen at once.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return;
		}
		super.onBackPressed();
	}

	/**加载数据 标题*/
	public void loadTitleFromIntent(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString(INTENT_ARG_TITLE);
		}
	}
}
