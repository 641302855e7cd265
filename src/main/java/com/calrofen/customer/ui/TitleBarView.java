/*
 * Inflates the app's common title bar and exposes methods that show, hide or restyle its parts.
 * Callers decide which buttons appear on each screen. Clicks come into onClick, which either
 * reports them to the registered listener as an id constant plus a tag string, or acts on its own:
 * going back, finishing, hiding the keyboard or opening search, login and settings screens. The
 * list/image style choice is a static field shared by every instance; the style button flips it
 * and saves it to shared preferences. Both constructors run initUI first, and every other method
 * depends on the views it looks up.
 */
package com.calrofen.customer.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.core.merchant.search.NewMerchantSearchActivity;
import com.calrofen.groupon.core.user.setting.SettingActivity;
import com.calrofen.groupon.ui.CustomInputBar;

public class TitleBarView extends LinearLayout implements View.OnClickListener {
	public static final String TAG = "TitleBarView";

	// 点击事件的ID
	public static final int TITLE_BAR_USER_ICON = 1;
	/**
	 * Each constant is the id argument onBarClick receives; onClick maps each clicked view to one
	 * of them.
	 */
	public static final int TITLE_BAR_CHANGE_LIST_ICON = 2;
	public static final int TITLE_BAR_SEND_COUPON_TO_FRIEND_ICON = 3;
	public static final int TITLE_BAR_BACK_ICON = 4;
	public static final int TITLE_BAR_REGISTER = 5;
	public static final int TITLE_BAR_SHARE = 6;

	public static final int TITLE_BAR_ENSURE = 7;
	public static final int TITLE_BAR_CLEAR = 8;

	// 当前主页面布局的样式
	public static final String CURRENT_LIST_STYLE = "list_style";
	public static final String CURRENT_IMAGE_STYLE = "image_style";

	/**
	 * Shared across all title bars. initUI reads it to choose the style button's icon, and onClick
	 * flips it and stores it under CONFIG_MAIN_PAGE_STYLE.
	 */
	public static String sMainPageStyle = CURRENT_LIST_STYLE;

	private View mTitleBarView;// 标题栏的整个布局
	/**
	 * Looked up from the same layout id as mTitleBarView, so both fields refer to one view.
	 */
	private View mMainTitleContainer; // 标题栏的总布局
	private View mUserIconContainer;
	private ImageView mUserIcon;// 用户图标
	private View mMessageWarn;//消息提示红点
	private ImageButton mChangeListStyle;// 改变主婚纱页面列表风格的

	private View mSaveButton;
	private View mClearButton;
	private TextView mEditButton;
	private View mSendCouponToFriend;//选择好友，赠送奖券
	private View mEnsureButton ;
	private View mBackAreaView;
	private ImageView mBaseBackIcon;
	private TextView mTitleTextView;
	private View mRightAreaView;
	private View mShareAndFavoritiesContainer;
	private View mLoginView, mRegisterView,mSettingsButton;
	private View mShareView;
	private View mFavorities;
	private ImageView mTitleTabImage;
	private RadioGroup mTitleTabTopRadioGroup;

	private View mLocationInfoAreaView;
	private View mDividerForLocationInfoAreaView;

	private View mMainPagerTitleIcon;

	private FrameLayout mIndexTabView;
	private FrameLayout mFilterContainer;
	private RadioGroup mFilterRadioGroup;
	private View mDividerForFilterMenuView;

	private View mSearchLayout;
	private View mSearchCancel;
	private CustomInputBar mSearchInputBar;

	private ImageView mSearchView;
	
	private onTitleBarListener mTitleBarListener;

	private Handler mHandlerForUI = new Handler();

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
		initData();
	}

	public TitleBarView(Context context) {
		super(context);
		initUI();
		initData();
	}

        /**
         * Inflates the layout into this view, caches the child views and sets this object as their
         * click handler. It then applies top-level styling and picks the style button icon. The
         * annotation covers setAlpha, which is only called on API 11 and above.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initUI() {
		LayoutInflater.from(getContext()).inflate(R.layout.customview_title_bar, this);
		mTitleBarView = findViewById(R.id.title_bar_layout);
		mBackAreaView = findViewById(R.id.base_back);
		mBackAreaView.setOnClickListener(this);

        mEnsureButton = findViewById(R.id.base_title_ensure);
        mEnsureButton.setOnClickListener(this);
		
		mBaseBackIcon = (ImageView) findViewById(R.id.base_back_icon);
		mTitleTextView = (TextView) findViewById(R.id.base_title);
		mRightAreaView = findViewById(R.id.base_right_area);
		mUserIconContainer = findViewById(R.id.base_user_icon_container);
		mUserIconContainer.setOnClickListener(this);
		mUserIcon = (ImageView)findViewById(R.id.base_user_icon);
		mMessageWarn = findViewById(R.id.base_main_msg_warn);
		mChangeListStyle = (ImageButton) findViewById(R.id.main_change_list_style);
		mChangeListStyle.setOnClickListener(this);
		mIndexTabView = (FrameLayout)findViewById(R.id.base_tab_layout);
		mTitleTabTopRadioGroup = (RadioGroup)findViewById(R.id.base_main_title_top_radio_group);
		if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
			// Children 0 and 2 of the tab group are drawn at half opacity, so the group must hold
			// at least three children.
			mTitleTabTopRadioGroup.getChildAt(0).setAlpha(0.5f);
			mTitleTabTopRadioGroup.getChildAt(2).setAlpha(0.5f);
		}
		mTitleTabImage = (ImageView)findViewById(R.id.base_tab_image);
		mSearchView = (ImageView)findViewById(R.id.base_title_search);
		mSearchView.setOnClickListener(this);
		mSearchLayout = findViewById(R.id.base_title_search_layout);
		mSearchInputBar = (CustomInputBar)findViewById(R.id.base_title_search_input);
		mSearchCancel = findViewById(R.id.base_title_search_cancel);
		mSearchCancel.setOnClickListener(this);
		mRegisterView = findViewById(R.id.base_title_register);
		mRegisterView.setOnClickListener(this);
		mLoginView = findViewById(R.id.base_title_login);
		mLoginView.setOnClickListener(this);
		mShareAndFavoritiesContainer = findViewById(R.id.base_shareAndFavorities_containers);
		mShareView = findViewById(R.id.base_title_share);
		mShareView.setOnClickListener(this);
		mFavorities = findViewById(R.id.base_title_favorities);
		mLocationInfoAreaView = findViewById(R.id.user_location_area);
		mDividerForLocationInfoAreaView = findViewById(R.id.user_location_area_divider_line);
		mSettingsButton = findViewById(R.id.setting_button);
		mSettingsButton.setOnClickListener(this);
		
		mMainTitleContainer = findViewById(R.id.title_bar_layout);

		mMainPagerTitleIcon = findViewById(R.id.base_title_pic);
		mSaveButton = findViewById(R.id.base_title_save);
		mClearButton = findViewById(R.id.base_title_clear_empty);
		mClearButton.setOnClickListener(this);
		mEditButton = (TextView)findViewById(R.id.base_title_collection_edit);
		mClearButton.setOnClickListener(this);
		mSendCouponToFriend = findViewById(R.id.base_title_send_coupon_to_friend);
		mSendCouponToFriend.setOnClickListener(this);
		
		// Every bar starts with top-level colours; secondary screens call
		// setIsTopLevelPager(false) afterwards.
		setIsTopLevelPager(true);

		// The icon shows the style a tap would switch to: image style shows the list icon, and the
		// other way round.
		if (CURRENT_IMAGE_STYLE.equals(sMainPageStyle)) {
			mChangeListStyle.setImageResource(R.drawable.ic_main_list_style);
		} else {
			mChangeListStyle.setImageResource(R.drawable.ic_main_image_style);
		}

	}
	
	/**
	 * 设置主页面的标题显示形式
	 * @param isTopLevelPager 是否是最顶层, true代表是, false代表不是
	 */
	public void setIsTopLevelPager(boolean isTopLevelPager) {
		// Swaps the bar background, title colour and search icon between the top-level and
		// sub-page colour sets taken from resources.
		if (isTopLevelPager) {
			mMainTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_title_header));
			mTitleTextView.setTextColor(getResources().getColor(R.color.color_white_and_little_red));
			if ( mSearchView != null ){
				mSearchView.setImageResource(R.drawable.selector_search);
			}
		} else {
			mMainTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_sub_title_header));
			mTitleTextView.setTextColor(getResources().getColor(R.color.color_normal_text_color_black));
			if ( mSearchView != null){
				mSearchView.setImageResource(R.drawable.main_title_search_btn);
			}
		}
	}
	
	public void setIndexUserIconVisible () {
		mUserIconContainer.setVisibility(View.VISIBLE);
		mIndexTabView.setVisibility(View.VISIBLE);
	}
	
	public RadioGroup getTitleRadioGroup () {
		return mTitleTabTopRadioGroup;
	}
	
	public ImageView getTitleTabImage () {
		return mTitleTabImage;
	}
	
	public ImageView getTitleUserButton () {
		return mUserIcon;
	}
	
	public ImageButton getTitleChangeListStyleButton () {
		return mChangeListStyle;
	}
	
	/**
	 * Returns the save button so the caller can attach its own click handling; this class sets no
	 * listener on it.
	 */
	public View setSaveButtonShow() {
		mSaveButton.setVisibility(View.VISIBLE);
		return mSaveButton;
	}
	
	public void setEnsureButtonShow() {
		mEnsureButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the edit label so the caller can set its text and click handling; no listener is set
	 * on it here.
	 */
	public TextView setEditButtonShow() {
		mEditButton.setVisibility(View.VISIBLE);
		return mEditButton;
	}

	public View setSendCouponButtonShow() {
		mSendCouponToFriend.setVisibility(View.VISIBLE);
		return mSendCouponToFriend;
	}

	
	public RadioGroup getFilterRadioGroup() {
		return mFilterRadioGroup;
	}
	
	public void setSettingViewShow ( ) {
		if ( mSettingsButton.getVisibility() != View.VISIBLE ) {
			mSettingsButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * mode is a View visibility constant (VISIBLE, INVISIBLE or GONE). It is only written when it
	 * differs from the current value.
	 */
	public void setVisibilityForBackArea (int mode) {
		if ( mode != mBackAreaView.getVisibility() ) {
			mBackAreaView.setVisibility(mode);
		}
	}
	
	public void setChangeListStyleButtonVisible () {
		mChangeListStyle.setVisibility(View.VISIBLE);
	}
	
	public void setMainPagerTitleIconShow() {
		mMainPagerTitleIcon.setVisibility(View.VISIBLE);
	}

	public void setBackIconResource (int resId) {
		mBaseBackIcon.setImageResource(resId);
	}
	
	/**
	 * Uses GONE, so the bar takes no space in the parent.
	 */
	public void setTitleBarInvisibility () {
		if ( mTitleBarView.getVisibility() == View.VISIBLE ) {
			mTitleBarView.setVisibility(View.GONE);
		}
	}
	
	public void setTitleBottomLineInvisible () {
		if ( mDividerForLocationInfoAreaView.getVisibility() == View.VISIBLE ) {
			mDividerForLocationInfoAreaView.setVisibility(View.GONE);
		}
	}
	
	public void setFilterMenuViewShow () {
		if ( mFilterContainer.getVisibility() != View.VISIBLE ) {
			mFilterContainer.setVisibility(View.VISIBLE);
			mDividerForFilterMenuView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows the share-and-favourites container but returns only the share view inside it.
	 */
	public View setShareAndFavoritiesViewShow () {
		if ( mShareAndFavoritiesContainer.getVisibility() != View.VISIBLE ) {
			mShareAndFavoritiesContainer.setVisibility(View.VISIBLE);
		}
		return mShareView;
	}
	
	public void setLoginViewShow () {
		if ( mLoginView.getVisibility() != View.VISIBLE ) {
			mLoginView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setRegisterViewShow () {
		mRegisterView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * A null title hides the text view; any other string, even an empty one, shows it.
	 */
	public void setTitle(String title) {
		if (title != null) {
			if (mTitleTextView.getVisibility() != View.VISIBLE) {
				mTitleTextView.setVisibility(View.VISIBLE);
			}

			mTitleTextView.setText(title);
		} else {
			mTitleTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A null drawable is ignored and leaves any existing left drawable in place.
	 */
	public void setDrawableForTitleView (Drawable drawable) {
		if ( drawable != null ) {
			if (mTitleTextView.getVisibility() != View.VISIBLE){
				mTitleTextView.setVisibility(View.VISIBLE);
			}
			// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
			// minimum size first. Without this, a drawable with empty bounds would not show.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTitleTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.title_bar_main_title_left_drawable_padding), 0, getResources().getDimensionPixelSize(R.dimen.title_bar_main_title_left_drawable_padding), 0);
			mTitleTextView.setCompoundDrawables(drawable, null, null, null);
		}
	}
	
	public void setSearchLayoutVisiable ( ) {
		if ( mSearchLayout.getVisibility() != View.VISIBLE) {
			mSearchLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void setClearButtonShow() {
		mClearButton.setVisibility(View.VISIBLE);
	}
	
	public CustomInputBar getSearchBarView () {
		return mSearchInputBar;
	}
	
	/**
	 * Both arguments are resource ids, passed on to the input bar's background and left-drawable
	 * setters.
	 */
	public void setSearchBarBgAndLeftDraw ( int resId ,int drawableLeftId) {
		mSearchInputBar.setInputBackground(resId);
		mSearchInputBar.setInputDrawableLeft(drawableLeftId);
	}
	
	public void setSearchIconVisiable () {
		if ( mSearchView.getVisibility() != View.VISIBLE ) {
			mSearchView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setRightAreaInvisibility () {
		if ( mRightAreaView.getVisibility() == View.VISIBLE ) {
			mRightAreaView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hiding uses GONE, so the red dot leaves no gap.
	 */
	public void setMessageWarnVisble( boolean isShow ) {
		if ( isShow ) {
			mMessageWarn.setVisibility(View.VISIBLE);
		} else {
			mMessageWarn.setVisibility(View.GONE);
		}
	}

	public void initData() {
	}

	public void setOnTitleBarListener(onTitleBarListener l) {
		mTitleBarListener = l;
	}
	
	/**
	 * When a listener is set, the style, user, coupon, register, share, clear and ensure buttons
	 * are reported to it. Back goes to the listener if one is set, or else to onBackPressed.
	 * Search cancel, search, login and settings are handled here with no listener call.
	 */
	public void onClick(View v) {
		Context lContext = getContext() ;
		Activity activity = null ;
		// The activity is only known when the view's context is an Activity itself. With any other
		// context, the back, cancel, search, login and settings branches do nothing.
		if ( lContext != null && lContext instanceof Activity ) {
			activity = (Activity)lContext ;
		}
		switch (v.getId()) {
		case R.id.main_change_list_style:
			if ( mTitleBarListener != null ) {
				// Without a listener, the style does not change and nothing is saved. The tag
				// passed is the new style, and the button itself is passed so the listener can
				// react; this method does not change the button's image.
				if (CURRENT_IMAGE_STYLE.equals(sMainPageStyle)) {
					mTitleBarListener.onBarClick(mChangeListStyle, TITLE_BAR_CHANGE_LIST_ICON, CURRENT_LIST_STYLE);
					sMainPageStyle = CURRENT_LIST_STYLE;
				} else {
					mTitleBarListener.onBarClick(mChangeListStyle, TITLE_BAR_CHANGE_LIST_ICON, CURRENT_IMAGE_STYLE);
					sMainPageStyle = CURRENT_IMAGE_STYLE;
				}
				// The shared field is saved to private preferences with apply, which writes in the
				// background.
				getContext().getApplicationContext().getSharedPreferences("PREFERNCE_COMMON_CONFIG",
						Activity.MODE_PRIVATE).edit().putString("CONFIG_MAIN_PAGE_STYLE", sMainPageStyle).apply();
			}
			break;

		case R.id.base_back:
			if ( activity != null ){
				// A listener takes over back handling completely, but it is only called when the
				// context is an Activity.
				if ( mTitleBarListener != null ) {
					mTitleBarListener.onBarClick(v, TITLE_BAR_BACK_ICON, "");
				}else {
					activity.onBackPressed();
				}
			}
			break;
		case R.id.base_user_icon_container:
			if ( mTitleBarListener != null ) {
				mTitleBarListener.onBarClick(mUserIcon,TITLE_BAR_USER_ICON ,"");
			}
			break;
		case R.id.base_title_send_coupon_to_friend:
			if ( mTitleBarListener != null ) {
				mTitleBarListener.onBarClick(mSendCouponToFriend, TITLE_BAR_SEND_COUPON_TO_FRIEND_ICON, "");
			}
			break;
		case R.id.base_title_register:
			if ( mTitleBarListener != null ) {
				mTitleBarListener.onBarClick(mRegisterView, TITLE_BAR_REGISTER, "");
			}
			break;
		case R.id.base_title_share:
			if ( mTitleBarListener != null ) {
				// Reports the whole share-and-favourites container as the view, not the clicked
				// share button.
				mTitleBarListener.onBarClick(mShareAndFavoritiesContainer, TITLE_BAR_SHARE, "");
			}
			break;
		case R.id.base_title_clear_empty:
			if ( mTitleBarListener != null ) {
				mTitleBarListener.onBarClick(v, TITLE_BAR_CLEAR, "");
			}
			break;
			case R.id.base_title_ensure:
				if ( mTitleBarListener != null ) {
					mTitleBarListener.onBarClick(v, TITLE_BAR_ENSURE, "");
				}
				break;
		case R.id.base_title_search_cancel:
			// Hides the keyboard using the search input's window token, when the input method is
			// active, and then closes the screen.
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if ( imm != null && imm.isActive() ) {
				imm.hideSoftInputFromWindow(mSearchInputBar.edtInput.getWindowToken(), 0);
			}
			if ( activity != null ){
				activity.finish();
			}
			break;
		case R.id.base_title_search:
			// This intent variable is declared in this case and reassigned in the login and
			// settings cases below, which share the same switch scope.
			Intent intent = new Intent(getContext(),NewMerchantSearchActivity.class);
			if ( activity != null ){
				activity.startActivity(intent);
			}
			break;
		case R.id.base_title_login:
			intent = new Intent(getContext(),LoginActivity.class);
			if ( activity != null ){
				activity.startActivity(intent);
			}
			break;
		case R.id.setting_button:
			intent = new Intent(getContext(),SettingActivity.class);
			if ( activity != null ){
				activity.startActivity(intent);
			}
			break;
		default:
			break;

		}
	}

	/**
	 * tag is the new list style for TITLE_BAR_CHANGE_LIST_ICON and an empty string for every other
	 * id.
	 */
	public interface onTitleBarListener {
		public void onBarClick(View v, int id, String tag);
	}
}
