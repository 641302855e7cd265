/*
 * Shows the picture view fragment full screen with the title bar hidden. The constants name the
 * extras for an image url, a url list, a store name, a description list and the clicked position.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.PictureViewFragment;
import com.calrofen.customer.ui.TitleBarView;

/**大图展示Dialog*/
public class PictureViewDialogActivity extends BaseActivity {

	/**基本参数*/
	public static final String INTENT_FLAG_IMAGE_URL = "INTENT_FLAG_IMAGE_URL";
	
	/**图片地址列表*/
	public static final String INTENT_FLAG_IMAGE_URLS = "INTENT_FLAG_IMAGE_URLS_ARRAYLIST";
	
	/**店铺名称*/
	public static final String INTENT_STORE_NAME = "INTENT_STORE_NAME";
	
	/**图片描述信息*/
	public static final String INTENT_PICTURE_DESC_LIST = "INTENT_PICTURE_DESC_ARRAYLIST";

	/**点击位置*/
	public static final String INTENT_CLICK_POSITION = "INTENT_CLICK_POSITION";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fullscreen flags are set before super.onCreate, so the window has them before
		// content is set up.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction().add(R.id.base_container, new PictureViewFragment()).commit();
		// executePendingTransactions runs the add right away, so the fragment is attached before
		// onCreate returns.
		getSupportFragmentManager().executePendingTransactions();
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		// The whole title bar is hidden rather than configured.
		b.setVisibility(View.GONE);
	}

}
