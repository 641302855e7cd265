package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.calrofen.customer.R;
import com.calrofen.customer.core.service.ServiceCallback;
import com.calrofen.customer.fragment.PictureTextWebFragment;
import com.calrofen.customer.ui.TitleBarView;

/** 图文页面展示 */
public class PictureTextWebActivity extends BaseActivity implements ServiceCallback{

	public static final String INTENT_ARG_TITLE = "INTENT_ARG_TITLE";
	public static final String INTENT_ARG_TARGET_URL = "INTENT_ARG_TARGET_URL";
	
	public static final String INTENT_ARG_FROM = "INTENT_ARG_FROM";
	public static final String FROM_PICTURE_TEXT = "FROM_PICTURE_TEXT";
	
	private String title;
	
	//WebView
	public WebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title is read before the fragment is added. It stays null when the intent has no extras.
		loadTitleFromIntent();
		getSupportFragmentManager().beginTransaction().add(R.id.base_container, new PictureTextWebFragment()).commitAllowingStateLoss();
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setVisibilityForBackArea(View.VISIBLE);
		// A null or empty title is shown as "".
		if(title!=null&&title.length()>0){
			b.setTitle(title);
		} else {
			b.setTitle("");
		}
	}
	
	/**加载数据 标题*/
	public void loadTitleFromIntent(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString(INTENT_ARG_TITLE);
		}
	}
}
