/*
 * Shows a splash layout, and 1.5 seconds after each resume it runs a SplashLaunchTask built from
 * the stored first-launch flag; pausing cancels that pending task. When the flag is empty it
 * broadcasts a launcher shortcut request, stores "false" so later resumes skip this branch, and
 * sets up a paged intro with a centred indicator. Back presses use a two-step exit: the first sets
 * backPressedOnce, shows a hint and posts resetBackPressedTask for 2 seconds later, and a press
 * while the flag is still set finishes the activity. The one handler carries both the launch task
 * and the reset task.
 */
package com.calrofen.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.customer.util.PreferenceHelper;
import com.calrofen.customer.view.CustomToast;

public class SplashActivity extends Activity {
	View splashImageView;

	View indicatorImage;

	/**
	 * Easing curve that passes beyond 1 before settling at 1, with tension setting how far; the
	 * no-argument and attribute constructors both use 2.0, and the attribute one ignores attrs.
	 */
	public static class OvershootInterpolator implements Interpolator {
		private final float tension;

		public OvershootInterpolator() {
			tension = 2.0f;
		}

		public OvershootInterpolator(float tension) {
			this.tension = tension;
		}

		public OvershootInterpolator(Context context, AttributeSet attrs) {
			tension = 2.0f;
		}

		public float getInterpolation(float t) {
			// _o(t) = t * t * ((tension + 1) * t + tension)
			// o(t) = _o(t - 1) + 1
			t -= 1.0f;
			// Endpoints map 0 to 0 and 1 to 1; with tension 2, t=0.8 gives s=-0.2, then
			// 0.04*(3*-0.2+2)=0.056, so the result is 1.056.
			return t * t * ((tension + 1) * t + tension) + 1.0f;
		}
	}

	private ViewPager viewPager;
	private Handler handler = new Handler();
	private Runnable launchTask;
	private View indicatorLayout;
	/**
	 * Distance that centres the indicator image inside its layout, computed in setupViewPager.
	 */
	float indicatorOffset;
	ViewPager.OnPageChangeListener pageChangeListener = new SplashPageChangeListener(this);

	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		splashImageView = findViewById(R.id.splash_imageview);
	}

	protected void onResume() {
		super.onResume();

		// TextUtils.isEmpty treats both null and "" as a first launch.
		String isFirstLaunchApp = PreferenceHelper.getValue(this, "App_Launch_Config", "isFirstLaunchApp");
		// 延迟1.5s跳转
		handler.removeCallbacks(launchTask);
		launchTask = new SplashLaunchTask(this, isFirstLaunchApp);
		handler.postDelayed(launchTask, 1500);

		if (TextUtils.isEmpty(isFirstLaunchApp)) {
			// 安装快捷方式的广播
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.putExtra("duplicate", false);
			// 快捷方式的名称
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
			// 快捷方式的图标
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon_app);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			// 点击快捷方式后运行哪一个Activity的意图
			Intent launchIntent = new Intent(getApplicationContext(), SplashActivity.class);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);

			sendBroadcast(shortcut);

			// Stored after the broadcast, so the shortcut request and the intro pager run only
			// while the flag is still empty.
			PreferenceHelper.putValue(this, "App_Launch_Config", "isFirstLaunchApp", "false");

			setupViewPager();
		}
	}

	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(launchTask);
	}

	public void setupViewPager() {
		indicatorLayout = findViewById(R.id.splash_indicator_layout);
		indicatorImage = findViewById(R.id.splash_indicator_image);

		viewPager = (ViewPager) findViewById(R.id.splash_viewpager);
		viewPager.setAdapter(new SplashPagerAdapter(this));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// Keeps up to three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);

		// UNSPECIFIED specs let both views report their natural widths before any layout pass.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		indicatorLayout.measure(w, h);
		indicatorImage.measure(w, h);
		int indicatorLayoutWidth = indicatorLayout.getMeasuredWidth();
		int indicatorImageWidth = indicatorImage.getMeasuredWidth();
		// Integer halves are taken before subtracting: a 101-wide layout and a 20-wide image give
		// 50-10=40.
		indicatorOffset = indicatorLayoutWidth / 2 - indicatorImageWidth / 2;
	}

	boolean backPressedOnce = false;
	private Runnable resetBackPressedTask = new SplashBackPressedResetTask(this);

	public void onBackPressed() {
		if (backPressedOnce) {
			finish();
		} else {
			showExitHint();
		}
	}

	public void showExitHint() {
		backPressedOnce = true;
		CustomToast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
		// Re-posting moves the reset to 2 seconds after the latest hint, so only one reset is
		// pending.
		handler.removeCallbacks(resetBackPressedTask);
		handler.postDelayed(resetBackPressedTask, 2000);
	}
}
