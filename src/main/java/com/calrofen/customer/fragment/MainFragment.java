/*
 * Hosts a three-page list pager, starting on the middle page, and a slide-up filter panel whose
 * three pages (area, category, coupon) are built from data held on the application object. When
 * its view is created it first loads cached city, category and area rows from SQLite into the
 * application, so the panel has data offline. It then asks the data managers for fresh lists; the
 * category and area replies come back through onServiceResult, which retries empty replies and
 * rewrites the SQLite tables. The checked coupon ids are joined into a comma string on
 * app.userName and announced with event 258. Events 260, 261 and 263 and the connectivity receiver
 * are registered in onCreateView and released in onDestroy.
 */
package com.calrofen.customer.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.customer.adapter.LinearItemAdapter;
import com.calrofen.customer.adapter.MainPagerAdapter;
import com.calrofen.customer.app.AccountManager;
import com.calrofen.customer.app.MyApplication;
import com.calrofen.customer.core.data.Area;
import com.calrofen.customer.core.data.AreaList;
import com.calrofen.customer.core.data.CategoryList;
import com.calrofen.customer.core.entity.Category;
import com.calrofen.customer.core.entity.Coupon;
import com.calrofen.customer.core.event.Event;
import com.calrofen.customer.core.event.EventDispatcher;
import com.calrofen.customer.core.event.EventListener;
import com.calrofen.customer.core.service.ServiceCallback;
import com.calrofen.customer.manager.AppConfigManager;
import com.calrofen.customer.manager.NetworkMonitor;
import com.calrofen.customer.manager.ScreenDataManager;
import com.calrofen.customer.manager.ShopDataManager;
import com.calrofen.customer.manager.db.SqliteDao;
import com.calrofen.customer.manager.db.TableArea;
import com.calrofen.customer.manager.db.TableCategory;
import com.calrofen.customer.manager.db.TableCity;
import com.calrofen.customer.ui.CustomFilterCheckBox;
import com.calrofen.customer.ui.CustomViewPager;
import com.calrofen.customer.ui.TitleBarView;
import com.calrofen.customer.util.DensityUtil;
import com.calrofen.customer.util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as the click listener for the panel's buttons and tabs and as the title-bar
 * listener, and receives the dispatcher events it registers for in onCreateView through onEvent.
 */
public class MainFragment extends BaseFragment implements EventListener {
	/**
	 * The preference file and key are read in setupScreenAdapter to reopen the filter panel on the
	 * last remembered page, clamped to the pager's page count.
	 */
	public final static String MAIN_ACTIVITY_PREF = "main_activity";
	public final static String PREF_REMEMBER_FILTER_POSITION = "pref_remeber_filter_position";
	public final static String CATEGORY_NAME_EXTRA = "category_name";
	public final static String TITLE_TAG_EXTRA = "title_tag";

	public final static int TYPE_FIRST = 1;
	public final static int TYPE_SECOND = 2;
	public final static int TYPE_THIRD = 3;
	public final static int TYPE_FOURTH = 4;
	public final static int TYPE_FIFTH = 5;

	public static String categoryType = "category_type";

	private TitleBarView titleBar;
	/** 当前界面显示的3个ListPageFragment引用 */
	private final Fragment[] pages = { new ListPageFragment(), new ListPageFragment(), new ListPageFragment() };
	public ImageView titleUserIcon;
	ImageButton screenButton;
	ImageButton completeButton;
	private Button closeScreenButton;
	Button clearFilterButton;
	RadioGroup titleRadioGroup;
	RadioButton categoryRadio;
	RadioButton locationRadio;
	RadioButton couponRadio;
	ViewPager viewPager;
	public ImageButton listStyleButton;
	MyApplication app;
	private PagerAdapter pagerAdapter;
	/**
	 * Static, so the last joined id string is shared by every instance of this fragment; it is
	 * rebuilt from selectedFilters on each complete click.
	 */
	private static String selectedFilterIds = "";
	LinearLayout screenContainer;
	LinearLayout screenParent;
	LinearLayout screenBody;
	CustomViewPager screenContentPager;
	RadioGroup itemBarGroup;
	TextView filterNumberText;
	// Fields for getting animations
	Animation slideInAnimation;
	Animation slideOutAnimation;
	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	View screenBottomBar;
	public View.OnClickListener clickListener;
	/**
	 * Ids of the checked coupon filters: refilled from app.userName in createCouponView, emptied
	 * by the clear button, and joined with commas on complete.
	 */
	List<String> selectedFilters = new ArrayList<String>();
	/**
	 * Set true by the clear button and reset to false on every hideScreen call, whether or not the
	 * panel was visible.
	 */
	boolean filterChanged = false;
	boolean pendingUpdate = false;
	private Handler handler;
	/**
	 * Counts consecutive empty replies being retried; reset to 0 by a non-empty reply or once the
	 * retry limit is reached.
	 */
	private int categoryRetryCount = 0;
	private int areaRetryCount = 0;
	boolean firstPageShown = false;
	boolean secondPageShown = false;
	boolean thirdPageShown = false;

	/**
	 * 设置标题栏用户图标的点击监听
	 * 
	 * @param clickListener
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		// Used by onBarClick for tag 1, so it must be set before the title user icon can be
		// tapped.
		this.clickListener = clickListener;
	}

	public void hideViewPager() {
		viewPager.setVisibility(ViewPager.INVISIBLE);
	}

	public void showViewPager() {
		viewPager.setVisibility(ViewPager.VISIBLE);
	}

	/**
	 * Routes clicks from the panel button, the panel backdrop and body, the three panel tabs, the
	 * clear button, the close button and the complete button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_screen_btn: // Main screen button
			// Opens only when the login check passes and at least one area is loaded; the pager
			// adapter is rebuilt on each opening so its pages use the current data.
			if (LoginChecker.check(getActivity()) && app.getShopInfo().areas.size() > 0) {
				setupScreenAdapter();
				showScreen();
			}
			break;
		case R.id.main_screen_parent:
			hideScreen();
			break;
		// Giving the body its own listener keeps taps inside the panel from reaching screenParent,
		// whose click closes the panel.
		case R.id.main_screen_body:
			// Consume user's touches
			break;
		case R.id.main_screen_location:
			// Tabs map to pages 0 area, 1 category, 2 coupon; a tap is ignored while a panel
			// animation runs or when that page is already showing, and showScreen first makes sure
			// the panel is visible.
			if (!isAnimating && screenContentPager.getCurrentItem() != 0) {
				showScreen();
				screenContentPager.setCurrentItem(0);
			}
			break;
		case R.id.main_screen_category:
			if (!isAnimating && screenContentPager.getCurrentItem() != 1) {
				showScreen();
				screenContentPager.setCurrentItem(1);
			}
			break;
		case R.id.main_screen_coupon:
			if (!isAnimating && screenContentPager.getCurrentItem() != 2) {
				showScreen();
				screenContentPager.setCurrentItem(2);
			}
			break;
		case R.id.main_clear_filter_flag:
			// Drops every selection and tells the pager adapter its data changed; app.userName
			// keeps its old value until complete is pressed.
			selectedFilters.clear();
			filterChanged = true;
			pagerAdapter.notifyDataSetChanged();
			clearFilterButton.setVisibility(View.GONE);
			break;
		case R.id.main_close_screen_page: // Close screen button
			hideScreen();
			break;
		case R.id.main_screen_complete_btn:
			// Joins the ids with commas, e.g. ["12","7","30"] gives "12,7,30" and an empty list
			// gives ""; createCouponView later splits app.userName to restore the checks, then
			// event 258 is posted with no data.
			selectedFilterIds = "";
			if (selectedFilters.size() > 0) {
				selectedFilterIds = selectedFilters.get(0);
			}
			for (int i = 1; i < selectedFilters.size(); i++) {
				selectedFilterIds += "," + selectedFilters.get(i);
			}
			app.userName = selectedFilterIds;
			hideScreen();
			Event message = new Event("index_eventsource", 258, null);
			EventDispatcher.getInstance().post(message);
			break;
		default:
			break;
		}
	}

	/**
	 * Operation 5 carries a CategoryList and operation 7 an AreaList; any other operation is left
	 * to the base class alone.
	 */
	@Override
	public void onServiceResult(ServiceCallback.ServiceResponse response) {
		super.onServiceResult(response);
		switch (response.operation) {
		case 5:
			CategoryList categories = (CategoryList) response.data;
			if (null != categories) {
				// Trace: the first three empty replies each raise the count and post a
				// CategoryRetryTask, leaving state untouched; a fourth empty reply resets the
				// count to 0 and falls through, putting the empty list on the application.
				if (categories.categories.size() == 0 && categoryRetryCount < 3) {
					// 数据为空时最多重试3次
					categoryRetryCount++;
					// A new Handler posts on the current thread's looper; the zero delay runs the
					// retry after this callback has returned.
					new Handler().postDelayed(new CategoryRetryTask(this), 0);
					break;
				} else {
					categoryRetryCount = 0;
				}
				if (app != null) {
					app.setUserInfo(categories);
				}
				// The table is cleared and refilled only for a non-empty list, so an empty reply
				// leaves the previously cached categories in SQLite.
				if (categories.categories != null && categories.categories.size() > 0) {
					List<Category> categoryList = categories.categories;
					if (null != categories.categories && categories.categories.size() > 0) {
						SqliteDao sqliteDao = new SqliteDao<TableCategory>(getActivity(), getDatabaseName(), TableCategory.class);
						sqliteDao.delete();
						for (Category categoryInfo : categoryList) {
							TableCategory table = new TableCategory(true, categoryInfo);
							sqliteDao.insert(table);
						}
					}
				}
			}
			break;
		case 7:
			AreaList shopInfo = (AreaList) response.data;
			if (null != shopInfo) {
				// Same retry scheme as for categories: at most three zero-delay AreaRetryTask
				// posts, then an empty list is accepted and the counter reset.
				if (shopInfo.areas.size() == 0 && areaRetryCount < 3) {
					// 数据为空时最多重试3次
					areaRetryCount++;
					new Handler().postDelayed(new AreaRetryTask(this), 0);
					break;
				} else {
					areaRetryCount = 0;
				}
				if (app != null) {
					app.setShopInfo(shopInfo);
				}
				if (shopInfo.areas != null && shopInfo.areas.size() > 0) {
					// The first area's id becomes the session area, which RightAreaAdapter
					// compares against when marking the selected row.
					app.sessionState.areaId = shopInfo.areas.get(0).id;
					// All cached area rows are deleted, then one row is inserted per area, so the
					// table mirrors the latest non-empty reply.
					SqliteDao sqliteDao = new SqliteDao<TableArea>(getActivity(), getDatabaseName(), TableArea.class);
					sqliteDao.delete();
					for (Area shop : shopInfo.areas) {
						TableArea table = new TableArea(shop);
						sqliteDao.insert(table);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The handler is created once, on the first attach, and kept across later attaches.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null && handler == null) {
			handler = new Handler();
		}
	}

	/**
	 * Releases what onCreateView registered: the connectivity receiver, the monitor's receiver
	 * when it has one, and events 260, 261 and 263.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (networkReceiver != null) {
			getActivity().unregisterReceiver(networkReceiver);
		}
		if (networkMonitor != null && networkMonitor.receiver != null) {
			getActivity().unregisterReceiver(networkMonitor.receiver);
		}
		EventDispatcher.getInstance().unregister(this, "index_eventsource", 260);
		EventDispatcher.getInstance().unregister(this, "index_eventsource", 261);
		EventDispatcher.getInstance().unregister(this, "index_eventsource", 263);
	}

	/**
	 * Order matters: cached data goes onto the application before loadData and before any view
	 * reads it, so the panel and lists can be filled from the cache while fresh data is requested.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mainView = inflater.inflate(R.layout.fragment_main, null);
		DensityUtil.init(getActivity());
		app = (MyApplication) getActivity().getApplication();

		// 说明：获取数据库中的最新选择城市数据；
		List<TableCity> cityList = new SqliteDao<TableCity>(getActivity(), getDatabaseName(), TableCity.class).queryAll();
		if (cityList != null && cityList.size() > 0) {
			// Only the first cached city row is used.
			TableCity tableCity = cityList.get(0);
			app.setCityInfo(tableCity.getCurrentCityData());
		}
		List<TableCategory> categoryList = new SqliteDao<TableCategory>(getActivity(), getDatabaseName(), TableCategory.class).queryAll();
		CategoryList allCategory = new CategoryList();
		// Each cached row becomes a Category with id, name, filterId and iconId; when the table is
		// empty the application's categories are left as they were.
		if (categoryList != null && categoryList.size() > 0) {
			for (TableCategory table : categoryList) {
				Category dto = new Category();
				dto.id = table.getCategoryId();
				dto.name = table.getCategoryName();
				dto.filterId = table.getFilterId();
				dto.iconId = table.getIconId();
				allCategory.categories.add(dto);
			}
			if (app != null) {
				app.setUserInfo(allCategory);
			}
		}

		List<TableArea> areaList = new SqliteDao<TableArea>(getActivity(), getDatabaseName(), TableArea.class).queryAll();
		AreaList allArea = new AreaList();
		// Cached areas replace the application's area list only when the table has rows.
		if (null != areaList && areaList.size() > 0) {
			for (TableArea table : areaList) {
				Area shopDTO = table.getAreaData();
				allArea.areas.add(shopDTO);
			}
			if (app != null) {
				app.setShopInfo(allArea);
			}
		}

		// Fresh data is requested only when the restored city has a non-empty code; otherwise the
		// fragment runs on the cached data alone.
		if (app.getCityInfo().cityCode != null && !"".equals(app.getCityInfo().cityCode)) {
			loadData(app.getCityInfo().cityCode);
		}

		titleBar = (TitleBarView) mainView.findViewById(R.id.main_title_bar);
		titleBar.setIndexUserIconVisible();
		titleBar.setOnTitleBarListener(this);
		titleBar.setTitleBottomLineInvisible();

		screenButton = (ImageButton) mainView.findViewById(R.id.main_screen_btn);
		screenButton.setOnClickListener(this);

		completeButton = (ImageButton) mainView.findViewById(R.id.main_screen_complete_btn);
		completeButton.setOnClickListener(this);
		completeButton.setVisibility(View.INVISIBLE);

		closeScreenButton = (Button) mainView.findViewById(R.id.main_close_screen_page);
		closeScreenButton.setOnClickListener(this);

		clearFilterButton = (Button) mainView.findViewById(R.id.main_clear_filter_flag);
		clearFilterButton.setOnClickListener(this);

		titleRadioGroup = titleBar.getTitleRadioGroup();
		titleTabImage = titleBar.getTitleTabImage();
		titleUserIcon = titleBar.getTitleUserButton();
		listStyleButton = titleBar.getTitleChangeListStyleButton();
		listStyleButton.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams tabImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Left margin is 38dp converted to pixels, minus 5 pixels.
		tabImageParams.leftMargin = DensityUtil.dipToPx(getActivity(), 38) - 5;
		tabImageParams.gravity = Gravity.CENTER_VERTICAL;
		tabImageParams.topMargin = DensityUtil.dpToPixel(20);
		titleTabImage.setLayoutParams(tabImageParams);

		viewPager = (ViewPager) mainView.findViewById(R.id.main_viewPager);
		MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(), getActivity());
		adapter.setFragments(pages);
		titleRadioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		viewPager.setAdapter(adapter);
		// Starts on the middle of the three list pages; an offscreen limit of 3 keeps all three
		// pages alive while swiping.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(pageListener);
		viewPager.setOffscreenPageLimit(3);

		// Add page screen related items
		initScreenViews(mainView);

		IntentFilter netFilter = new IntentFilter();
		netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Paired with the unregister in onDestroy, as are the events registered below, which are
		// handled in onEvent.
		getActivity().registerReceiver(networkReceiver, netFilter);

		EventDispatcher.getInstance().register(this, "index_eventsource", 260);
		EventDispatcher.getInstance().register(this, "index_eventsource", 261);
		EventDispatcher.getInstance().register(this, "index_eventsource", 263);

		// Started here; its receiver, when present, is unregistered in onDestroy.
		networkMonitor = new NetworkMonitor(getActivity(), null);
		networkMonitor.start();

		AppConfigManager.getInstance().update();
		return mainView;
	}

	/**
	 * 请求城市或地区切换后的列表；
	 * 
	 * @param cityCode
	 */
	private void loadData(String cityCode) {
		// Requests are made only when LoginChecker.checkState passes with its flag false; both
		// managers get this fragment as their callback target and the account refresh runs
		// alongside them.
		if (LoginChecker.checkState(getActivity(), false)) {
			// 说明：请求筛选信息
			ScreenDataManager.getInstance().request(this, cityCode);
			// 说明：请求地区列表
			ShopDataManager.getInstance().request(this, cityCode);
			// 说明：获取当前账户信息；
			AccountManager.getInstance(getActivity()).refresh();
		}
	}

	/**
	 * The two slide animations share animationListener, which onEvent also attaches to them when
	 * it animates the panel button.
	 */
	private void initScreenViews(View mainView) {
		screenParent = (LinearLayout) mainView.findViewById(R.id.main_screen_parent);
		screenParent.setOnClickListener(this);

		slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
		slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
		fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_enter_alpha);
		fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_exit_alpha);
		// Set up animation listeners
		slideInAnimation.setAnimationListener(animationListener);
		slideOutAnimation.setAnimationListener(animationListener);

		screenBody = (LinearLayout) mainView.findViewById(R.id.main_screen_body);
		screenBody.setOnClickListener(this);

		screenContentPager = (CustomViewPager) mainView.findViewById(R.id.main_screen_content_viewpager);
		screenContentPager.setOffscreenPageLimit(3);
		screenContentPager.setOnPageChangeListener(screenPageListener);

		// 筛选面板底部横线的宽度
		screenBottomBar = mainView.findViewById(R.id.main_screen_bottom_bar);
		// The underline under the panel tabs is one third of the screen wide, one third per tab;
		// e.g. 1080px wide gives 360px.
		FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(DensityUtil.screenWidth / 3,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		bottomParams.gravity = Gravity.BOTTOM;
		screenBottomBar.setLayoutParams(bottomParams);

		itemBarGroup = (RadioGroup) mainView.findViewById(R.id.main_screen_item_bar_group);

		categoryRadio = (RadioButton) mainView.findViewById(R.id.main_screen_category);
		locationRadio = (RadioButton) mainView.findViewById(R.id.main_screen_location);
		couponRadio = (RadioButton) mainView.findViewById(R.id.main_screen_coupon);
		filterNumberText = (TextView) mainView.findViewById(R.id.main_screen_number);
		FrameLayout.LayoutParams numberParams = new FrameLayout.LayoutParams(DensityUtil.dpToPixel(13), DensityUtil.dpToPixel(13));
		// Places the count badge near the centre of the third (coupon) tab: five sixths of the
		// width plus 17 converted units, e.g. 900px plus the offset on a 1080px screen.
		numberParams.leftMargin = DensityUtil.toPixel(getActivity(), 17) + (DensityUtil.screenWidth / 6) * 5;
		numberParams.bottomMargin = DensityUtil.dpToPixel(4);
		numberParams.gravity = Gravity.CENTER_VERTICAL;
		filterNumberText.setLayoutParams(numberParams);

		categoryRadio.setOnClickListener(this);
		locationRadio.setOnClickListener(this);
		couponRadio.setOnClickListener(this);
	}

	public View getTitleBar() {
		return titleBar;
	}

	/**
	 * 点击toolbar上面的切换listview/gridview 的监听
	 */
	@Override
	public void onBarClick(View id, int tagId, String tag) {
		// Tag 1 forwards the click to clickListener; tag 2 posts event 259 with the chosen list
		// style and swaps the icon to show the other style.
		switch (tagId) {
		// 点击toolbar上面的用户图标
		case 1:
			clickListener.onClick(id);
			break;
		// 切换列表显示样式
		case 2:
			// When the tag is "image_style", event 259 carries "image_style" and the icon changes
			// to the list-style image; any other tag sends "list_style" and the image-style icon.
			if ("image_style".equals(tag)) {
				Event message_1 = new Event("index_eventsource", 259, "image_style");
				EventDispatcher.getInstance().post(message_1);
				((ImageView) id).setImageResource(R.drawable.ic_main_list_style);
			} else {
				Event message_1 = new Event("index_eventsource", 259, "list_style");
				EventDispatcher.getInstance().post(message_1);
				((ImageView) id).setImageResource(R.drawable.ic_main_image_style);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.b(getActivity(), "1004");
	}

	ViewPager.OnPageChangeListener pageListener = new MainPageChangeListener(this);

	/**
	 * Index of the highlighted top-level area; createAreaView resets it to 0 when it is past the
	 * end of the list.
	 */
	int selectedAreaIndex = 0;
	/**
	 * Compared with each category row's tag in addCategoryItems; a row is highlighted only when
	 * its category id equals this string.
	 */
	String selectedCityId = "-1";
	int selectedIndex = 0;

	/**
	 * Lists the top-level areas; the row at selectedPosition gets a transparent background and
	 * every other row the selector drawable.
	 */
	class LeftAreaAdapter extends BaseAdapter {
		private List<Area> areas;
		private Activity activity;
		private int selectedPosition;

		public LeftAreaAdapter(Activity activity, List<Area> list) {
			super();
			this.areas = list;
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return areas.size();
		}

		@Override
		public Object getItem(int position) {
			return areas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only when it is a LinearLayout; otherwise a fresh row is
			// inflated.
			if (convertView == null || !(convertView instanceof LinearLayout)) {
				convertView = activity.getLayoutInflater().inflate(R.layout.item_screen_location_list_left, null);
			}

			LinearLayout view = (LinearLayout) convertView;
			TextView cityText = (TextView) view.findViewById(R.id.item_change_city_text);
			convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_area_list_item));
			if (position == selectedPosition) {
				view.setBackgroundColor(getResources().getColor(R.color.color_transparent));
			} else {
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_area_list_item));
			}
			cityText.setText(areas.get(position).name);
			return view;
		}
	}

	/**
	 * Lists the sub-areas of the selected left-hand area; createAreaView fills areas, and the same
	 * adapter is handed to AreaItemClickListener.
	 */
	class RightAreaAdapter extends BaseAdapter {
		private Activity activity;

		public RightAreaAdapter(Activity activity) {
			super();
			this.activity = activity;
		}

		public List<Area> areas = new ArrayList<Area>();

		@Override
		public int getCount() {
			return areas.size();
		}

		@Override
		public Object getItem(int position) {
			return areas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null || !(convertView instanceof LinearLayout)) {
				convertView = activity.getLayoutInflater().inflate(R.layout.item_screen_location_list_right, null);
			}
			LinearLayout view = (LinearLayout) convertView;

			final TextView shopName = (TextView) view.findViewById(R.id.item_change_city_text);
			shopName.setText(areas.get(position).name);
			ImageView selectedImage = (ImageView) view.findViewById(R.id.item_change_city_selected);
			// A new listener is attached on each bind, capturing this row's name view and
			// position.
			view.setOnClickListener(new CityItemClickListener(this, shopName, position));
			// A row is marked selected, with the highlight colour and check image, when its id
			// equals the session's area id.
			if (areas.get(position).id.equals(app.sessionState.areaId)) {
				shopName.setTextColor(getResources().getColor(R.color.color_main_filter_child_list_item_selected));
				selectedImage.setVisibility(View.VISIBLE);
			} else {
				shopName.setTextColor(getResources().getColor(R.color.color_normal_text_color_black));
				selectedImage.setVisibility(View.GONE);
			}
			// Each bind also copies a non-empty session area name onto the location tab label.
			if (app.sessionState != null && app.sessionState.areaName != null && !"".equals(app.sessionState.areaName)) {
				locationRadio.setText(app.sessionState.areaName);
			}
			return view;
		}
	}

	private NetworkMonitor networkMonitor;
	/** 监听网络 */
	private BroadcastReceiver networkReceiver = new ConnectivityReceiver(this);

	/** 监听进入、退出 筛选界面的动画 */
	private Animation.AnimationListener animationListener = new ScreenAnimationListener(this);
	/**
	 * Read by the panel tab clicks; showScreen and hideScreen set it back to false when they have
	 * nothing to animate.
	 */
	public boolean isAnimating = false;
	ImageView titleTabImage;

	/**
	 * 显示弹出式筛选界面
	 */
	protected void showScreen() {
		// Animates in only when the panel is GONE, and hides the clear-filter button while the
		// panel is open; when the panel is already showing, only the flag is reset, so
		// getScreenView can call this for every page it builds.
		if (screenParent.getVisibility() == View.GONE) {
			screenParent.setVisibility(View.VISIBLE);
			screenParent.startAnimation(fadeInAnimation);
			screenBody.setVisibility(View.VISIBLE);
			screenBody.startAnimation(slideInAnimation);
			clearFilterButton.setVisibility(View.GONE);
		} else {
			isAnimating = false;
		}
	}

	/**
	 * 关闭弹出式筛选界面
	 */
	public void hideScreen() {
		// Always resets filterChanged; animates out only when the panel is VISIBLE, otherwise only
		// the flag is reset.
		filterChanged = false;
		if (screenParent.getVisibility() == View.VISIBLE) {
			screenParent.setVisibility(View.GONE);
			screenParent.startAnimation(fadeOutAnimation);
			screenBody.setVisibility(View.GONE);
			screenBody.startAnimation(slideOutAnimation);
		} else {
			isAnimating = false;
		}
	}

	/**
	 * 添加分类列表
	 * 
	 * @param container
	 * @param categories
	 */
	private void addCategoryItems(ViewGroup container, List<Category> categories) {
		// Each category adds three children to the container: its text row and two 1-pixel
		// dividers, one in the inner divider colour and one in white, both inset 12dp from the
		// left.
		for (int i = 0; i < categories.size(); i++) {
			TextView item = createCategoryItemView(categories.get(i));
			item.setOnClickListener(new CategoryItemClickListener(this, item, container));
			// The selected row gets the highlight colour and a right-hand check icon; setBounds is
			// needed because setCompoundDrawables draws with the drawable's existing bounds, and
			// the right padding leaves room for the icon.
			if (selectedCityId.equals(item.getTag())) {
				item.setTextColor(getActivity().getResources().getColor(R.color.color_main_filter_child_list_item_selected));
				Drawable iconDrawable = getResources().getDrawable(R.drawable.ic_selected);
				iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
				item.setPadding(DensityUtil.dpToPixel(12), 0, DensityUtil.dpToPixel(12), 0);
				item.setCompoundDrawables(null, null, iconDrawable, null);
			} else {
				item.setTextColor(getActivity().getResources().getColor(R.color.color_normal_text_color_black));
				item.setCompoundDrawables(null, null, null, null);
			}
			container.addView(item);

			ImageView divider = new ImageView(getActivity());
			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			dividerParams.leftMargin = DensityUtil.dpToPixel(12);
			divider.setLayoutParams(dividerParams);
			divider.setBackgroundColor(getResources().getColor(R.color.color_divider_line_innerside));
			container.addView(divider);
			ImageView divider1 = new ImageView(getActivity());
			LinearLayout.LayoutParams dividerParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			dividerParams1.leftMargin = DensityUtil.dpToPixel(12);
			divider1.setLayoutParams(dividerParams1);
			divider1.setBackgroundColor(getResources().getColor(R.color.color_divider_line_innerside_white));
			container.addView(divider1);
		}
	}

	/**
	 * Create a TextView item according to category info
	 * 
	 * @param category
	 * @return
	 */
	private TextView createCategoryItemView(Category category) {
		// Rows are 45dp high with 15sp text; the tag holds the category id, which addCategoryItems
		// matches against selectedCityId.
		TextView item = new TextView(getActivity());
		item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPixel(45)));
		item.setPadding(DensityUtil.dpToPixel(12), 0, 0, 0);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		item.setTextColor(getResources().getColor(R.color.color_normal_text_color_black));
		item.setBackgroundResource(R.drawable.selector_white_item);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setText(category.name);
		item.setTag(category.id);
		return item;
	}

	ViewPager.OnPageChangeListener screenPageListener = new ScreenPageChangeListener(this);

	/**
	 * Prepare the content of filter screen, retrieve remember filter screen
	 * position in sharedpreference
	 */
	private void setupScreenAdapter() {
		// Trace of the clamp: a stored position of 5 with 3 pages becomes 2, so the coupon tab is
		// checked; positions 0 and 1 check the location and category tabs.
		pagerAdapter = new ScreenPagerAdapter(this);
		screenContentPager.setAdapter(pagerAdapter);
		int previousFilterPosition = getActivity().getSharedPreferences(MAIN_ACTIVITY_PREF, Context.MODE_PRIVATE)
				.getInt(PREF_REMEMBER_FILTER_POSITION, 0);
		if (previousFilterPosition >= pagerAdapter.getCount()) {
			previousFilterPosition = pagerAdapter.getCount() - 1;
		}
		screenContentPager.setCurrentItem(previousFilterPosition);
		switch (previousFilterPosition) {
		case 0:
			itemBarGroup.check(R.id.main_screen_location);
			break;
		case 1:
			itemBarGroup.check(R.id.main_screen_category);
			break;
		case 2:
			itemBarGroup.check(R.id.main_screen_coupon);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the panel page for a position: 0 area, 1 category, 2 coupon; any other position gives
	 * null. Every case first makes the panel visible.
	 */
	public View getScreenView(int position, boolean clearFiltersFlag) {
		View resultView = null;
		switch (position) {
		// Location page
		case 0:
			showScreen();
			resultView = createAreaView();
			break;
		// Category page
		case 1:
			showScreen();
			resultView = createCategoryView();
			break;
		// Coupon page
		case 2:
			showScreen();
			resultView = createCouponView(clearFiltersFlag);
			break;
		}
		return resultView;
	}

	public boolean isScreenShown() {
		return screenParent.getVisibility() == View.VISIBLE;
	}

	/**
	 * Create area filter page
	 */
	private View createAreaView() {
		// The left list shows every top-level area with selectedAreaIndex highlighted and scrolled
		// to; the right list shows that area's sub-areas, and both adapters go to
		// AreaItemClickListener so a left click can change the right list.
		View resultView;
		// selectedAreaIndex is reset to 0 when it is past the end of the area list. The right list
		// stays empty when no areas are loaded.
		final List<Area> areas = app.getShopInfo().areas;
		if (selectedAreaIndex >= areas.size()) {
			selectedAreaIndex = 0;
		}
		resultView = getActivity().getLayoutInflater().inflate(R.layout.screenview_area, null);
		ListView leftAreaListView = (ListView) resultView.findViewById(R.id.screen_area_list_left);
		LeftAreaAdapter leftAreaAdapter = new LeftAreaAdapter(getActivity(), areas);
		leftAreaListView.setAdapter(leftAreaAdapter);
		leftAreaAdapter.setSelectedPosition(selectedAreaIndex);
		leftAreaAdapter.notifyDataSetChanged();
		leftAreaListView.setSelection(selectedAreaIndex);
		ListView rightAreaListView = (ListView) resultView.findViewById(R.id.screen_area_list_right);
		MainFragment.RightAreaAdapter rightAreaAdapter = new MainFragment.RightAreaAdapter(getActivity());
		if (areas.size() > 0) {
			rightAreaAdapter.areas = areas.get(selectedAreaIndex).getSubAreas();
		}
		rightAreaListView.setAdapter(rightAreaAdapter);
		rightAreaAdapter.notifyDataSetChanged();

		leftAreaListView.setOnItemClickListener(new AreaItemClickListener(this, leftAreaAdapter, rightAreaAdapter, areas));
		return resultView;
	}

	/**
	 * Create coupon filter page
	 */
	private View createCouponView(boolean clearFiltersFlag) {
		// Trace: with app.userName "12,7" the badge shows 2, selectedFilters becomes ["12","7"],
		// and coupons with ids 12 and 7 start checked. With clearFiltersFlag set, the saved ids
		// are ignored, the badge is hidden and selectedFilters is not touched.
		String userName = app.userName;
		if (clearFiltersFlag) {
			userName = "";
		}
		final List<Coupon> adList = app.getUserInfo().coupons;
		View resultView = getActivity().getLayoutInflater().inflate(R.layout.screenview_coupon, null);
		LinearItemAdapter container = (LinearItemAdapter) resultView.findViewById(R.id.main_screen_coupon_container);

		if (!clearFiltersFlag) {
			if (userName != null && userName.length() > 0) {
				filterNumberText.setVisibility(View.VISIBLE);
				filterNumberText.setText(new StringBuilder().append(userName.split(",").length).toString());
				selectedFilters.clear();
				for (int z = 0; z < userName.split(",").length; z++) {
					selectedFilters.add(userName.split(",")[z]);
				}
			} else {
				selectedFilters.clear();
				filterNumberText.setVisibility(View.GONE);
			}
		} else {
			filterNumberText.setVisibility(View.GONE);
		}
		for (int i = 0; i < adList.size(); i++) {
			// Only coupons whose status is "1" are listed; all others are skipped.
			if ("1".equals(adList.get(i).status)) {
				CustomFilterCheckBox item = new CustomFilterCheckBox(getActivity());
				item.setText(adList.get(i).name);
				item.setTag(adList.get(i).id);
				item.getCheckBox().setSingleLine(true);
				item.getCheckBox().setEllipsize(TextUtils.TruncateAt.MARQUEE);
				if (!clearFiltersFlag) {
					for (String selectedFitler : userName.split(",")) {
						if (adList.get(i).id.equals(selectedFitler)) {
							item.setChecked(true);
							item.setSelectImageVisible();
						}
					}
				}
				item.setOnCheckedChangeListener(new CouponCheckListener(this, item));
				container.addItem(item);
			} else {
				continue;
			}
		}
		return resultView;
	}

	/**
	 * Create category filter page
	 */
	private View createCategoryView() {
		// Works on a copy, so building the rows never changes the application's category list.
		List<Category> categories = new ArrayList<Category>();
		categories.addAll(app.getUserInfo().categories);
		View resultView = getActivity().getLayoutInflater().inflate(R.layout.screenview_category, null);
		LinearLayout container = (LinearLayout) resultView.findViewById(R.id.sceenview_category_listview);
		addCategoryItems(container, categories);
		return resultView;
	}

	/**
	 * Type 261 reloads data for the current city code; 263 shows the unread-message mark unless
	 * the data is null or "0"; 260 shows or hides the panel button.
	 */
	@Override
	public void onEvent(Event message) {
		switch (message.type) {
		case 261:
			// 说明：请求新的信息；
			loadData(app.getCityInfo().cityCode);
			break;
		case 263:// 有未读的消息时的处理
			if (message.data != null
					&& !"0".equals(message.data)) {
				titleBar.setMessageWarnVisble(true);
			} else {
				titleBar.setMessageWarnVisble(false);
			}
			break;
		case 260: // 主界面显示底部筛选按钮时的处理；
			// For type 260 the data must be "visible" or "gone"; the button animates only when its
			// visibility actually changes and no button animation is running. isButtonAnimating is
			// set as each animation starts, so further 260 events are ignored until it is cleared.
			if (message.data.equals("visible") && !isButtonAnimating) {
				// Play show button animation all by itself
				if (screenButton != null && screenButton.getVisibility() == View.GONE) {
					isButtonAnimating = true;
					screenButton.setVisibility(View.VISIBLE);
					screenButton.startAnimation(slideInAnimation);
					slideInAnimation.setAnimationListener(animationListener);
				}
			} else if (message.data.equals("gone") && !isButtonAnimating) {
				// Play hide button animation all by itself
				if (screenButton != null && screenButton.getVisibility() == View.VISIBLE) {
					isButtonAnimating = true;
					screenButton.setVisibility(View.GONE);
					screenButton.startAnimation(slideOutAnimation);
					slideOutAnimation.setAnimationListener(animationListener);
				}
			}
			break;
		default:
			break;
		}
	}

	/** 标记按钮正在动画中 */
	boolean isButtonAnimating = false;

}
