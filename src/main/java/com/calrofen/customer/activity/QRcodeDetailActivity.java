/*
 * Shows the QR code detail fragment under a title bar with a back area. The QR bitmap is held in a
 * public static field and cleared in onDestroy.
 */
package com.calrofen.customer.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.QRcodeDetailFragment;
import com.calrofen.customer.ui.TitleBarView;

/**二维验证码详情页面*/
public class QRcodeDetailActivity extends BaseActivity{

	public static final String INTENT_ARG_TITLE = "INTENT_ARG_TITLE";
	public static final String INTENT_ARG_COUPONCODE = "INTENT_ARG_COUPONCODE";
	
	/**二维码*/
	public static Bitmap qrCodeBitmap = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction().add(R.id.base_container, new QRcodeDetailFragment()).commit();
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setTitle(getResources().getString(R.string.title_qrcode));
		b.setVisibilityForBackArea(View.VISIBLE);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static drops the bitmap reference, so it is set again before the next
		// opening of this screen.
		qrCodeBitmap = null;
	}
}
