/*
 * Hosts the home screen: a main fragment and a user panel fragment taken from the layout, with the
 * user panel slid in and out by paired animations. onCreate also reads the page style preference
 * and starts the Umeng push agent. When launched with a push JSON extra, it opens a deal detail or
 * an order detail screen. showUserPanel writes isUserPanelOpen and slideOffset, and hideUserPanel
 * and onBackPressed read them, so closing reverses the offset of the last open. onBackPressed
 * closes open overlays first and leaves only on a press after showExitToast has armed
 * backPressedOnce.
 */
package com.calrofen.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.calrofen.customer.R;
import com.calrofen.customer.activity.order.OrderDetailActivity;
import com.calrofen.customer.app.MyApplication;
import com.calrofen.customer.core.json.JsonException;
import com.calrofen.customer.core.json.JsonParams;
import com.calrofen.customer.fragment.MainFragment;
import com.calrofen.customer.fragment.UserFragment;
import com.calrofen.customer.ui.BaseDialogHelper;
import com.calrofen.customer.ui.OrderStateView.OrderState;
import com.calrofen.customer.ui.TitleBarView;
import com.calrofen.customer.util.DensityUtil;
import com.calrofen.customer.view.CustomToast;

/**
 * 主页面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**友盟推送服务 启动标记*/
	public static final String INTENT_FROM_UMENG_PUSH="intent_from_umeng_push";
	
	/**
	 * Distance in pixels the panels move. It is set only in showUserPanel and reused by
	 * hideUserPanel, so it stays 0 until the panel has been opened once.
	 */
	float slideOffset;
	/** 是否展开menu布局 */
	boolean isUserPanelOpen = false;
	
	/**
	 * Set by showExitToast; when true, the next back press with nothing else open clears the
	 * session and leaves.
	 */
	boolean backPressedOnce = false;
	
	private UserFragment userFragment;
	MainFragment mainFragment;
	private View userView;
	private View mainView;
	/**
	 * Its height, not its width, sets how far the panels slide.
	 */
	private View containerView;
	
	/**
	 * Clicking this view closes the user panel through onClick.
	 */
	View titleBarTopView;
	
	private MyApplication app;

	/**
	 * Bound to the main looper so exitResetTask runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * One listener instance shared by every animator that createTranslateAnimator builds.
	 */
	private com.b.a.a_2.a_3 animatorListener = new MyAnimationListener(this);
	/**
	 * Kept as a field so showExitToast can remove the pending post before posting it again.
	 */
	private Runnable exitResetTask = new ExitResetTask(this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		SharedPreferences sp = getApplicationContext().getSharedPreferences("PREFERNCE_COMMON_CONFIG",Context.MODE_PRIVATE);
		// Falls back to "list_style" when the key was never saved; the value is stored in a static
		// field on TitleBarView.
		String style = sp.getString("CONFIG_MAIN_PAGE_STYLE", "list_style");
		TitleBarView.sMainPageStyle = style;
		
		DensityUtil.init(this);
		app = (MyApplication) this.getApplication();

		titleBarTopView = findViewById(R.id.main_title_bar_top_view);
		titleBarTopView.setOnClickListener(this);

		containerView = findViewById(R.id.container_fragment);

		// Both fragments come from the activity_main layout, so they are looked up by id rather
		// than added in a transaction.
		userFragment = (UserFragment) getSupportFragmentManager().findFragmentById(R.id.user_fragment);
		mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment );
		
		/* 初始化menu界面 */
		userView = userFragment.getView();
		// The user panel starts hidden; showUserPanel makes it visible.
		userView.setVisibility(View.GONE);
		
		/* 初始化main界面 */
		mainView = mainFragment.getView();
		mainFragment.setClickListener(new MainClickListener(this));
		
		//友盟推送
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		mPushAgent.onAppStart();		
		Intent intent = getIntent();
		if (intent!=null) {
			String jsonStr = intent.getStringExtra(INTENT_FROM_UMENG_PUSH);
			// Only a non-empty push JSON extra triggers navigation; a normal launch skips all of
			// this.
			if (jsonStr!=null&&!"".equals(jsonStr)) {
				// Defaults: type -1 opens nothing, the ids stay empty strings and state stays
				// null.
				int type = -1;		
				String haHaDeals_specialId = "";
				String merchantId = "";
				String giftDeals_orderId = "";
				OrderState state = null;
				if (jsonStr!=null) {
					try {
						JsonParams jsonData = new JsonParams(jsonStr);
						// getJsonInt gives -1 for a missing key, so a payload without a type falls
						// to the default branch and opens nothing.
						type = getJsonInt(jsonData, "type");
						if (type==1) {
							haHaDeals_specialId = getJsonString(jsonData, "specialId");
							merchantId = getJsonString(jsonData, "merchantId");
						} else if(type==2){
							giftDeals_orderId = getJsonString(jsonData, "orderNum");
							int _state = getJsonInt(jsonData, "state");
							// Maps the numeric order state, for example 1 to NOTCONSUME. Any other
							// value, including -1 for a missing key, leaves state null.
							switch (_state) {
							case 0:
								state = OrderState.NOTPAY;
								break;
							case 1:
								state = OrderState.NOTCONSUME;
								break;
							case 2:
								state = OrderState.NOTCOMMENT;
								break;
							case 3:
								state = OrderState.DONE;
								break;
							default:
								break;
							}
						}
					} catch (JsonException e) {
						// A parse error is only logged. Type keeps whatever was read before the
						// failure, so a type 1 payload that fails on specialId still opens the
						// detail screen with an empty id.
						e.printStackTrace();
					}
					switch (type) {
					case 1:
						//打开哈哈优惠详情
						Intent haha = new Intent(MainActivity.this,PreferentialDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString(PreferentialDetailActivity.INTENT_ARG_SPECIAL_ID, haHaDeals_specialId);
						bundle.putString(PreferentialDetailActivity.INTENT_ARG_MERCHANT_ID, merchantId);
						haha.putExtras(bundle);
						startActivity(haha);
						break;
					case 2:
						//打开订单详情
						Intent detailIntent = new Intent(MainActivity.this,OrderDetailActivity.class);
						Bundle detailBundle = new Bundle();
						// state can be null here when the payload had no recognised state.
						detailBundle.putSerializable("INTENT_ARG_ORDER_STATE", state);
						detailBundle.putString("INTENT_ARG_ORDER_ID", giftDeals_orderId);
						detailIntent.putExtras(detailBundle);
						startActivity(detailIntent);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Returns "" for an absent key instead of throwing. A present key can still throw
	 * JsonException, which onCreate catches.
	 */
	public String getJsonString(JsonParams json,String key) throws JsonException{		
		if (json.has(key)) {
			return json.getString(key);
		}
		return "";
	}

	/**
	 * Returns -1 for an absent key; both uses in onCreate treat it as no match.
	 */
	public int getJsonInt(JsonParams json,String key) throws JsonException{		
		if (json.has(key)) {
			return json.getInt(key);
		}
		return -1;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_title_bar_top_view:
			/* user主界面被点击的时候 */
			hideUserPanel();
			break;
		default:
			break;
		}

	}

	/** 根据滑动的距离,实现滑动过渡 */
	public void showUserPanel() {
		userView.setVisibility(View.VISIBLE);
		
		int panelWidth = containerView.getHeight();
		float userViewTranslation = com.b.c.a_2.l(mainView);
		isUserPanelOpen = true;

		// Example: a container height of 1000 px with dip2px(50.0F) returning 150 gives a
		// slideOffset of 850.
		slideOffset = panelWidth - DensityUtil.dip2px(50.0F);

		com.b.c.a_2.b(userView, 0);
		com.b.c.a_2.c(userView, 0 - slideOffset);

		com.b.c.a_2.b(mainView, 0);
		com.b.c.a_2.c(mainView, slideOffset - userViewTranslation);
		// The main view stops taking clicks while the panel is open.
		mainView.setClickable(false);
		
		userView.requestLayout();

		// Arguments are startX, startY, endX, endY. With slideOffset 850 and userViewTranslation
		// 0, userView moves in Y from -850 to 0 while mainView moves from 0 to 850.
		com.b.a.d userViewAnimator =
				createTranslateAnimator(userView, 0, 0 - slideOffset - userViewTranslation, 0, 0);
		com.b.a.d marginAnimator =
				createTranslateAnimator(mainView, 0, 0, 0, slideOffset - userViewTranslation);
		// marginAnimator is handed to userViewAnimator, and only userViewAnimator is started.
		userViewAnimator.a(new com.b.a.a_2[] { marginAnimator });
		userViewAnimator.a(new AnimatorEndListener(this));
		userViewAnimator.a();
		// The pressed icon marks the open state; hideUserPanel restores the selector icon.
		mainFragment.titleUserIcon.setImageResource(R.drawable.ic_user_pressed);
	}

	public void hideUserPanel() {
		// The flag is cleared before animating, so a back press during the slide does not call
		// hideUserPanel again.
		isUserPanelOpen = false;
		com.b.c.a_2.b(userView, 0);
		com.b.c.a_2.c(userView, 0 - slideOffset);
		// Reverses showUserPanel: userView goes in Y from 0 to -slideOffset and mainView from
		// slideOffset to 0. userViewTranslation is not applied here.
		com.b.a.d userViewAnimator = createTranslateAnimator(userView, 0, 0, 0, 0 - slideOffset);
		com.b.a.d marginAnimator = createTranslateAnimator(mainView, 0, slideOffset, 0, 0);
		userViewAnimator.a(new com.b.a.a_2[] { marginAnimator });
		// showViewPager runs before the animation starts.
		mainFragment.showViewPager();
		userViewAnimator.a();
		mainFragment.titleUserIcon.setImageResource(R.drawable.selector_user_icon);
	}

	/**
	 * 创建位移动画效果.
	 */
	private com.b.a.d createTranslateAnimator(View target, float startX, float startY, float
			 endX, float endY) {
		com.b.a.d animator = new com.b.a.d();
		// Every call site passes 0 for both startX and endX, so only the Y motion changes.
		com.b.a.a_2 translateX = com.b.a.m.a(target, "translationX", new float[] { startX, endX });
		com.b.a.a_2 translateY = com.b.a.m.a(target, "translationY", new float[] { startY, endY });
		animator.a(new com.b.a.a_2[] { translateX, translateY });
		Interpolator interpolator =
				AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
		animator.a(interpolator);
		animator.c(300L);
		animator.a(animatorListener);
		return animator;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	@Override
	public void onBackPressed() {
		// Back closes, in order, the user panel, the main fragment's screen and the progress
		// dialog. Only when none of these is open does the press count toward exit.
		if (isUserPanelOpen) {
			hideUserPanel();
		} else if (mainFragment.isScreenShown()) {
			mainFragment.hideScreen();
		} else if (BaseDialogHelper.isProgressShowing()) {
			BaseDialogHelper.closeProgress();
		} else {
			// On the armed press, the app session is cleared (if app is set) before the default
			// back handling runs.
			if(backPressedOnce){
				if (app != null) {
					app.clearSession();
				}
				super.onBackPressed();
			} else {
				showExitToast();	
			}
		}

	}

	@Override
	protected void onResume() {
		com.umeng.a.f.b(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.f.a(this);
	}
	
	public void showExitToast(){
		// Arms the exit. Removing pending callbacks first keeps a single exitResetTask scheduled,
		// 2000 ms after the latest press.
		backPressedOnce = true;
		CustomToast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
		handler.removeCallbacks(exitResetTask);
		handler.postDelayed(exitResetTask, 2000L);
	}
}
