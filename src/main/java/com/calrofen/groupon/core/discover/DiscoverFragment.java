/*
 * Shows a paged discovery feed and filters it through three top-bar drop-downs: time on the first
 * item, region on the second, sort or category on the third. Every filter change rewrites the
 * filter fields and reloads page 1 through loadDiscover, and each result comes back through
 * onResponse keyed by task id. Feed pages are set or appended according to appendingPage, option
 * lists are stored for the popups, and a notification banner is shown or hidden. With arguments
 * the fragment shows one share's detail or one user's album instead, with the filter bar hidden.
 * Drafts or shares held by MainActivity are picked up in onResume and published on a background
 * AsyncTask, and publish completion either shares the result or resets every filter.
 */
package com.calrofen.groupon.core.discover;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.e_2;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.a.b.PlayerManager;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.bean.a.DiscoverOptions;
import com.calrofen.groupon.common.bean.a.RegionOption;
import com.calrofen.groupon.common.bean.a.SortOption;
import com.calrofen.groupon.common.bean.a.TimeOption;
import com.calrofen.groupon.common.bean.b.ShareResult;
import com.calrofen.groupon.common.bean.c.DraftPost;
import com.calrofen.groupon.common.bean.c.PendingShare;
import com.calrofen.groupon.common.share.ShareManager;
import com.calrofen.groupon.common.e.TaskScheduler;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.common.util.NetworkUtils;
import com.calrofen.groupon.common.f.PathUtil;
import com.calrofen.groupon.common.util.ListUtils;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.discover.ui.TitleClickHandler;
import com.calrofen.groupon.core.timeline.TimelineMsgActivity;
import com.calrofen.groupon.core.publish.ImageCompressor;
import com.calrofen.groupon.core.publish.PublishDraftCache;
import com.calrofen.groupon.core.publish.PublishService;
import com.calrofen.groupon.core.publish.util.PublishPaths;
import com.calrofen.groupon.sys.a.RefreshRequest;
import com.calrofen.groupon.ui.CustomDialog;
import com.calrofen.groupon.ui.CustomToast;

import java.io.File;
import java.util.ArrayList;

/**
 * 发现页
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener, ResponseListener, EventListener {
	
	private final int TAB_ALL = 0;
	private final int TAB_RECENT = 1;
	private final int TAB_NEARBY = 2;

	@Bind(R.id.find_topbar_item1_layout) View mItem1layout;					// 顶栏第一项布局
	@Bind(R.id.find_topbar_item1_text) TextView mItem1Title;				// 顶栏第一项标题
	@Bind(R.id.find_topbar_item1_arrow) View mItem1Arrow;					// 顶栏第一项下拉标志

	@Bind(R.id.find_topbar_item2_layout) View mItem2layout;					// 顶栏第二项布局
	@Bind(R.id.find_topbar_item2_text) TextView mItem2Title;				// 顶栏第二项标题
	@Bind(R.id.find_topbar_item2_arrow) View mItem2Arrow;					// 顶栏第二项下拉标志

	@Bind(R.id.find_topbar_item3_layout) View mItem3layout;					// 顶栏第三项布局
	@Bind(R.id.find_topbar_item3_text) TextView mItem3Title;				// 顶栏第三项标题
	@Bind(R.id.find_topbar_item3_arrow) View mItem3Arrow;					// 顶栏第三项下拉标志

	@Bind(R.id.dicover_line) View mLine;// 本界面的分割线，用来定位pop的

	@Bind(R.id.dicover_label_select_layout) View mLabelSelecetLayout;// label栏局

	@Bind(R.id.discover_title) TextView mTitle;				// 标题
	@Bind(R.id.pb_discover) ProgressBar progressBar;		// 进度条
	@Bind(R.id.user_msg_notify) View mNotifyLayout;			// 消息提示View
	@Bind(R.id.user_msg_notify_image) ImageView mNotifyHeaderImg;
	@Bind(R.id.user_msg_notify_content) TextView mNotifyContent; // 消息

	@Bind(R.id.discover_item_back) View mBackBut;			// 返回键
	@Bind(R.id.discover_recycler_view) UltimateRecyclerView mRecyclerView;
	private DiscoverRecyclerViewAdapter recyclerAdapter;

	private View rootView;
	Context hostContext;                    // the activity that creates, and holds, us
	private int pressedViewId = -1;					// current selected view id
	GridView regionGrid;							// region filter grid
	private TextView clearButton;					// clear button

	private PopupWindow dropDownPopup;				// drop down popup window
	private View dialogView;						// popup window dialog view

	boolean isSortTab;								// if the selected tab is category list
	private boolean resumed = false;				// if we are currently resumed
	private LinearLayoutManager layoutManager;
	
	private TitleClickHandler titleClickListener;
	
	/**
	 * Starts at index 1 while typeId starts at 2; resetFilters later sets the pair to index 0 and
	 * typeId 1.
	 */
	int timeSelection = 1;							// selection index
	/**
	 * A value of -1 means no pick yet; the selection handlers do nothing when the same index is
	 * chosen again, so -1 makes any first pick reload.
	 */
	int sortSelection = -1;				// selection index
	int regionSelection = -1;				// selection index
	private boolean titleResetPending = false;

	private BaseAdapter categoryAdapter;
	private ListView categoryList;
    private BaseAdapter regionAdapter;			// adapter for region

	ArrayList<SortOption> sortOptions;
	ArrayList<RegionOption> regionOptions;
	ArrayList<TimeOption> timeOptions;

	private int initialCategory = -1;

	/**
	 * Static, so it is shared by every instance and holds the width measured by the fragment
	 * created most recently.
	 */
	public static int screenWidth;

	/**
	 * One-based page of the filtered feed; filter changes and pull-to-refresh reset it to 1, and
	 * load-more increments it before requesting.
	 */
	private int pageNumber = 1;									// current page number
	private String categoryId, regionId;	// current category and region filter ids
	private int typeId = 2;								// 上拉获取的类型

	/**
	 * Read when a feed page arrives: true appends the items, false replaces the list and scrolls
	 * to the top. Only load-more sets it true; refresh, filter changes and resets set it false.
	 */
	private boolean appendingPage = false;				// if currently appending a page

	// 获取用户图片
	private String albumUserId = null;
	/**
	 * Album paging uses its own counter, touched only while albumUserId is non-null.
	 */
	private int albumPageNumber = 1;

	/**
	 * The same request object is handed to TaskScheduler on each pull-to-refresh.
	 */
	private RefreshRequest refreshRequest = new RefreshRequest();//刷新请求

	/**
	 * While true, pull-to-refresh returns early without reloading anything.
	 */
	private boolean showingShareDetail = false;

	private MainActivity mainActivity;

	/**
	 * The root view is inflated here rather than in onCreateView so ButterKnife can bind the
	 * fields at once; onCreateView only wires listeners and returns this same view.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		screenWidth = dm.widthPixels;  

		hostContext = getActivity();
		rootView = LayoutInflater.from(hostContext).inflate(R.layout.fragment_discover, null);
		
		// Registers for event type 102, which onUpdate answers with resetFilters; onDestroy
		// unregisters with the same source and type.
		EventBus.getInstance().register(this, "publish_eventsource", 102);
		ButterKnife.bind(this, rootView);
	}

	/**
	 * dialogView must be inflated before setupCategoryList and setupRegionGrid, because both look
	 * up their views inside it.
	 */
	private void setupViews(){
		/*initialize displays*/
		bindClickListeners();
		
		dialogView = LayoutInflater.from(hostContext).inflate(R.layout.dialog_discover_layout, null);		
		dialogView.findViewById(R.id.find_dialog_bottom_null_layout).setOnClickListener(this);
		setupCategoryList();
		setupRegionGrid();
		setupRecyclerView();

		// 设置title初始值和 设置progressbar
		titleClickListener = new TitleClickHandler();
		titleClickListener.setListener(new TitleSelectListener(this));
		mTitle.setOnClickListener(titleClickListener);
		progressBar.setVisibility(View.GONE);

		// Arguments choose the mode: a non-blank shareId shows one share's detail, any other
		// arguments show the album of album_user_id, and no arguments load the filtered feed
		// together with its option lists.
		Bundle intent = getArguments();
		if (intent != null) {
			String shareId = intent.getString("shareId");
			// Spaces are removed before the length check, so a shareId of "  " counts as blank and
			// falls through to the album branch.
			if (shareId != null && shareId.replaceAll(" ", "").length() > 0) {
				DiscoverManager.getInstance().requestShareDetail(this, shareId);
				mTitle.setText(getResources().getString(R.string.user_album_notify_detail_title));
				showingShareDetail = true;
			} else {
				mTitle.setText(intent.getString("album_user_name"));
				albumUserId = intent.getString("album_user_id");
				DiscoverManager.getInstance().requestAlbum(this, albumUserId, 1);
				showingShareDetail = false;
			}
			mLabelSelecetLayout.setVisibility(View.GONE);
			mBackBut.setVisibility(View.VISIBLE);
		} else {
			showingShareDetail = false;
			/*request options*/
			DiscoverManager.getInstance().requestOptions(this);
			// The notification count is requested only for a logged-in user; otherwise the banner
			// is never filled.
			if (UserSession.getInstance(getActivity()).isLogin()) {
				DiscoverManager.getInstance().requestNotify(this);
			}
			/*load recyclerView*/
			pageNumber = 1;
			// The first page goes out with typeId 2 and null region and category ids, since no
			// option has been picked yet.
			loadDiscover(typeId, regionId, categoryId, pageNumber);
		}
	}

	/**
	 * Takes at most one held item per call. The share block requires pendingDraft to be null, so
	 * once a draft is taken, the share check is skipped for this call.
	 */
	@Override
	public void onResume(){
		super.onResume();
		resumed = true;
		if(getActivity() instanceof MainActivity){
			mainActivity = (MainActivity)getActivity();
			if(mainActivity.hasPending){
				if(pendingDraft==null&&mainActivity.pendingDraft!=null){
					progressBar.setVisibility(View.VISIBLE);
					pendingDraft = mainActivity.pendingDraft;
					// The item's channel decides what onResponse does after publishing: -1 resets
					// the filters and shows a toast, any other value shares the result.
					publishShareChannel = pendingDraft.channel;
					new DataLoadTask().execute();
					// Reloads the feed from page 1 with cleared filters while the publish runs.
					resetFilters();
				}
				if(pendingDraft==null&&pendingShare==null&&mainActivity.pendingShare!=null){
					progressBar.setVisibility(View.VISIBLE);
					pendingShare = mainActivity.pendingShare;
					publishShareChannel = pendingShare.channel;
					new DataLoadTask().execute();
					resetFilters();
				}
				// A share that waits behind a held draft is kept and taken once that draft is
				// published. Otherwise cleared whether or not it was taken above. An item that
				// arrives while one of the same kind is still held is not kept anywhere.
				mainActivity.pendingDraft = null;
				if(pendingDraft==null){
					mainActivity.pendingShare = null;
				}
			}
		}
	}

	/**
	 * Non-null while a publish from this fragment is in progress; onResponse clears both fields
	 * once publishing succeeds, and onResume won't take a new item while one is set.
	 */
	PendingShare pendingShare;
	DraftPost pendingDraft;

	/**
	 * Only type 102 is acted on; other event types are ignored.
	 */
	@Override
	public void onUpdate(EventMessage event) {
		switch (event.type) {
		case 102:
			resetFilters();
			break;
		}
	}

	/**
	 * Filled by prepareImages and passed as the upload files of a draft publish.
	 */
	private ArrayList<File> imageFiles = new ArrayList<>();
	private ArrayList<String> imagePaths = new ArrayList<>();

	/**
	 * Runs on the DataLoadTask background thread. Each image held in PublishDraftCache is
	 * compressed into the publish cache directory under a name built from the current time in
	 * milliseconds. An image whose compression throws is skipped and the others still go. The
	 * cache is cleared at the end, so a second call finds no images.
	 */
	public void prepareImages(){
		imageFiles.clear();
		String compressedPath = null;
		for(int i = 0;i<PublishDraftCache.getInstance().images.size();i++){
			try {
				compressedPath = ImageCompressor.compress(PublishPaths.getInstance().getCacheDirectory()+"/"+System.currentTimeMillis()+".jpg", false, PublishDraftCache.getInstance().images.get(i));
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}			
			imagePaths.add(compressedPath);
			File sourceFile = new File(PathUtil.getFilePath(compressedPath));
			imageFiles.add(sourceFile);
		}
		PublishDraftCache.getInstance().clear();
	}

	/**
	 * Runs the publish call off the main thread. When both fields are set the draft wins.
	 * Completion arrives in onResponse as task 771 or 773.
	 */
	class DataLoadTask extends AsyncTask<Void, Void, Void>{
		/**
		 * The draft branch compresses its images first, so imageFiles is complete before publish
		 * reads it; the share branch sends only the fields it already carries.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			if(pendingDraft!=null){
				prepareImages();
				PublishService.getInstance().publish(
						DiscoverFragment.this, 
						pendingDraft.content, 
						pendingDraft.poiName, 
						pendingDraft.address, 
						pendingDraft.city, 
						pendingDraft.district,
						pendingDraft.image, 
						imageFiles, 
						pendingDraft.images);
			}else
			if(pendingShare!=null){
				PublishService.getInstance().publish(
						DiscoverFragment.this, 
						pendingShare.content, 
						pendingShare.poiName, 
						pendingShare.address, 
						pendingShare.city, 
						pendingShare.district,
						pendingShare.image, 
						pendingShare.images);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * load discovery content from presenter
	 */
	private void loadDiscover(int typeId, String regionId, String categoryId, int page) {
		// typeId is sent as text, e.g. 2 becomes "2". Region and category ids pass through
		// unchanged: null before any pick, "" after a clear or reset.
		DiscoverManager.getInstance().requestDiscover(this, typeId + "", regionId, categoryId, page);
	}
	
	/**
	 * Wires the views and starts the first request on each call, then returns the root view that
	 * was inflated once in onCreate.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle mSavedState){
		setupViews();
		return rootView;
	}

	/**
	 * bind click listeners to views
	 */
	private void bindClickListeners() {
		// All five views share this fragment's onClick, which tells them apart by id.
		mItem1layout.setOnClickListener(this);
		mItem2layout.setOnClickListener(this);
		mItem3layout.setOnClickListener(this);
		mBackBut.setOnClickListener(this);
		mNotifyLayout.setOnClickListener(this);
	}

	/**
	 * adds footer and scroll listener to recycler view
	 */
	private void setupRecyclerView() {
		// The footer is inflated with attachToRoot false so the adapter, not the inflater, places
		// it at the end of the list.
		initRecyclerView(mRecyclerView);
		recyclerAdapter = new DiscoverRecyclerViewAdapter(getActivity());
		layoutManager = new LinearLayoutManager(hostContext);
		mRecyclerView.a(layoutManager);
		mRecyclerView.a(recyclerAdapter);
		mRecyclerView.h();

		recyclerAdapter.addFooter(getActivity().getLayoutInflater().inflate(R.layout.view_loading_more,
				mRecyclerView.b, false));
		// A single LoadDataListener serves as both load-more and pull-to-refresh listener, so both
		// paths share its page counters and flags.
		LoadDataListener listener = new LoadDataListener();
		mRecyclerView.a((UltimateRecyclerView.c) listener);
		mRecyclerView.a((SwipeRefreshLayout.OnRefreshListener) listener);
		mRecyclerView.a(new e_2(mRecyclerView.b, new LoadMoreListener(this)));
	}

	/** display drop down menu popup window dialog */
	private void showPopup(int item, View popupParent) {
		// Popup height is the screen height less 170dp. For example, if dip2px gives 510px for
		// 170dp, a 1920px-high screen gets a 1410px popup.
		int bottomHeight = DensityUtils.dip2px(hostContext, 170);
		int height = hostContext.getResources().getDisplayMetrics().heightPixels - bottomHeight;
		// A new window is created on each call around the same dialogView; onClick always
		// dismisses the previous popup before calling this.
		dropDownPopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
		// Items 0 and 2 share the category list adapter; isSortTab tells that adapter and the
		// selection handlers whether the list means time or sort options.
		switch (item) {
		case 0:
			isSortTab = false;
			if (categoryAdapter != null)
				categoryAdapter.notifyDataSetChanged();
			break;
		case 1:
			isSortTab = false;
			if (regionAdapter != null)
				regionAdapter.notifyDataSetChanged();
			break;
		case 2:
			isSortTab = true;
			if (categoryAdapter != null)
				categoryAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		dropDownPopup.setOutsideTouchable(true);
		dropDownPopup.setFocusable(false);

		dropDownPopup.setBackgroundDrawable(null);
		// The dismiss listener is attached before the popup is shown, so it fires however the
		// popup closes.
		dropDownPopup.setOnDismissListener(new PopupDismissListener(this));
		dropDownPopup.showAsDropDown(popupParent, 0, 0);
	}

	/**
	 * dismiss current popup
	 */
	private void dismissPopup() {
		// Clearing pressedViewId means the next click on any top-bar item opens a popup instead of
		// being treated as a second click that closes one.
		if (dropDownPopup != null && dropDownPopup.isShowing()) {
			dropDownPopup.dismiss();
		}
		pressedViewId = -1;
	}

	/**
	 * Clicks are ignored while paused. A second click on the same view only closes its popup; a
	 * click on another view closes the open popup first, then handles that view.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!resumed)
			return;

		if (pressedViewId == v.getId()) {
			dismissPopup();
		} else {
			dismissPopup();
			pressedViewId = v.getId();
			switch (v.getId()) {
				case R.id.find_topbar_item1_layout:
					mItem1Title.setTextColor(hostContext.getResources().getColor(R.color.color_app_main));
					mItem1Arrow.setBackgroundResource(R.drawable.discover_find_arrow_pick);
					showPopup(0, mLine);
					if (categoryList != null) {
						categoryList.setVisibility(View.VISIBLE);
						// The list wraps its content for the time popup; the sort popup below caps
						// it at 220dp.
						categoryList.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					}
					if (regionGrid != null) {
						gridContainer.setVisibility(View.GONE);
					}
					// The clear button is hidden for the time popup, so clearing only ever applies
					// to region or sort.
					clearButton.setVisibility(View.GONE);
					break;
				case R.id.find_topbar_item2_layout:
					mItem2Title.setTextColor(hostContext.getResources().getColor(R.color.color_app_main));
					mItem2Arrow.setBackgroundResource(R.drawable.discover_find_arrow_pick);
					showPopup(1, mLine);
					if (categoryList != null) {
						categoryList.setVisibility(View.GONE);
					}
					if (regionGrid != null) {
						gridContainer.setVisibility(View.VISIBLE);
					}
					clearButton.setVisibility(View.VISIBLE);
					break;
				case R.id.find_topbar_item3_layout:
					mItem3Title.setTextColor(hostContext.getResources().getColor(R.color.color_app_main));
					mItem3Arrow.setBackgroundResource(R.drawable.discover_find_arrow_pick);
					showPopup(2, mLine);
					if (categoryList != null) {
						categoryList.setVisibility(View.VISIBLE);
						categoryList.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(hostContext, 220)));
					}
					if (regionGrid != null) {
						gridContainer.setVisibility(View.GONE);
					}
					clearButton.setVisibility(View.VISIBLE);
					break;
				case R.id.discover_item_back:
					getActivity().finish();
					break;
				case R.id.find_dialog_clear_but:
					// isSortTab tells the two popups that show the clear button apart: sort clears
					// the category, region clears the region. The other filter is left alone.
					if (isSortTab) {
						mItem3Title.setText(hostContext.getResources().getText(R.string.discover_dialog_item3_title));
						categoryId = "";
						sortSelection = -1;
					} else {
						mItem2Title.setText(hostContext.getResources().getText(R.string.discover_dialog_item2_title));
						regionId = "";
						regionSelection = -1;
					}
					appendingPage = false;
					pageNumber = 1;
					loadDiscover(typeId, regionId, categoryId, pageNumber);
					// Closes the popup after the reload request; this also resets pressedViewId,
					// which was just set to the clear button's id.
					dismissPopup();
					break;
				case R.id.user_msg_notify:
					Intent intent = new Intent(hostContext, TimelineMsgActivity.class);
					startActivity(intent);
					// The banner is hidden once opened and only reappears when a later notify
					// result has a count above zero.
					mNotifyLayout.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * set up category list
	 */
	private void setupCategoryList() {
		// The list lives inside dialogView and is shown only through the popup built in showPopup.
		categoryList = (ListView) dialogView.findViewById(R.id.find_item1_listview);
		categoryList.setAdapter(categoryAdapter = new CategoryListAdapter(this));
		categoryList.setSelection(initialCategory);
	}

	/**
	 * Takes the index of the picked row in the list shared by the time and sort popups. Picking
	 * the current index again only closes the popup. Otherwise the title and filter id come from
	 * the matching option list, page 1 reloads and the index is stored. If the options have not
	 * arrived, the title and id stay as they were but the reload still runs.
	 */
	void onOptionSelected(int selection) {
		if (isSortTab) {
			if (sortSelection == selection) {

			} else {
				if (sortOptions != null && sortOptions.size() > 0) {
					mItem3Title.setText(sortOptions.get(selection).name);
					categoryId = sortOptions.get(selection).id;
				}
				// A new filter replaces the list rather than appending to it.
				appendingPage = false;// 置为正在刷新
				pageNumber = 1;
				loadDiscover(typeId, regionId, categoryId, pageNumber);

				sortSelection = selection;
			}
		} else {
			if (timeSelection == selection) {

			} else {
				if (timeOptions != null && timeOptions.size() > 0) {
					mItem1Title.setText(timeOptions.get(selection).name);
					typeId = timeOptions.get(selection).id;
				}
				pageNumber = 1;
				loadDiscover(typeId, regionId, categoryId, pageNumber);

				timeSelection = selection;
				appendingPage = false;
			}
		}
		dismissPopup();
	}

	private View gridContainer;			// grid's container

	/**
	 * The clear button lives in dialogView and uses the same onClick as the top bar.
	 */
	private void setupRegionGrid() {
		regionGrid = (GridView) dialogView.findViewById(R.id.find_dialog_gridview);
		clearButton = (TextView) dialogView.findViewById(R.id.find_dialog_clear_but);
		clearButton.setOnClickListener(this);

		gridContainer = dialogView.findViewById(R.id.find_dialog_gridview_layout);
		regionGrid.setAdapter(regionAdapter = new RegionListAdapter(this));
	}

	/**
	 * Works like onOptionSelected, except that outside the sort tab it uses the region list. The
	 * loading state is set only when region options exist.
	 */
	final void selectRegionOption(int option) {
		if (isSortTab) {
			if (sortSelection == option) {

			} else {
				if (sortOptions != null && sortOptions.size() > 0) {
					mItem3Title.setText(sortOptions.get(option).name);
					categoryId = sortOptions.get(option).id;
				}
				appendingPage = false;
				pageNumber = 1;
				loadDiscover(typeId, regionId, categoryId, pageNumber);

				sortSelection = option;
			}

		} else {
			if (regionSelection == option) {

			} else {
				if (regionOptions != null && regionOptions.size() > 0) {
					mItem2Title.setText(regionOptions.get(option).name);
					regionId = regionOptions.get(option).id;
					setLoadState(LoadState.LOADING);
				}
				appendingPage = false;
				pageNumber = 1;
				loadDiscover(typeId, regionId, categoryId, pageNumber);

				regionSelection = option;
			}
		}
		dismissPopup();
	}

	/**
	 * Receives message 1 when a publish task fails.
	 */
	private Handler handler = new ResultHandler(this);

	/**
	 * Set from the held item when a publish starts; in onResponse, values 1 to 5 each pick a
	 * platform to authorize, -1 means no share.
	 */
	private int publishShareChannel = -1;

	/**
	 * On failure, publish tasks notify the handler, code 2015 shows the re-login dialog and any
	 * other error shows the server message as a toast; nothing else changes for a failed result.
	 */
	@Override
	public void onResponse(ResponseResult event) {
		super.onResponse(event);
		if (event.code != 0) {
			if (event.taskId == 771 || event.taskId == 773) {
				handler.sendEmptyMessage(1);
			} else {
				if (event.code == 2015) {
					showLoginOutDialog();
				} else
                    Toast.makeText(hostContext, event.message, Toast.LENGTH_SHORT).show();
			}
			return;
		}

		switch (event.taskId) {
		case 5652:
			DiscoverManager.DiscoverDetailResponse data = (DiscoverManager.DiscoverDetailResponse) event.data;
			if (recyclerAdapter != null) {
				// Load-more results append; any other result replaces the list and scrolls back to
				// the first row.
				if (appendingPage) {
					recyclerAdapter.addItems(data.items);
				} else {
					recyclerAdapter.setItems(data.items);

					layoutManager.scrollToPosition(0);
					if(titleResetPending){
						mItem1Title.setText(hostContext.getResources().getString(R.string.find_item1_dialog_text3));
						titleResetPending = false;
					}
				}
				mRecyclerView.postInvalidate();
			}
			// A page of fewer than 10 items turns load-more off (j()) and a full one turns it on
			// (h()). For example 7 items call j() and 10 call h().
			if (data.items.size() < 10) {
				mRecyclerView.j();
			} else {
				mRecyclerView.h();
			}
			// The empty view is shown only for an empty first page; an empty appended page leaves
			// the current list in place.
			if(!appendingPage && data.items.size() <=0){
				// 显示为空界面
				setLoadState(LoadState.LOAD_NO_RESULT);
			}
			break;
		case 5651:
			// Only stored here; the popups show new options once showPopup notifies their adapters
			// on the next open.
			DiscoverOptions dops = (DiscoverOptions) event.data;
			sortOptions = dops.sortOptions;
			regionOptions = dops.regionOptions;
			timeOptions = dops.timeOptions;			
			break;

		case 771:
		case 773:
			// Both held items are cleared first, so onResume or the chained share below can start
			// the next publish.
			pendingDraft = null;
			pendingShare = null;
			ShareResult results = (ShareResult)event.data;
			// With a channel, the returned title, description, thumbnail and url are shared, then
			// the channel picks the platform to authorize: 1 QZONE, 2 WEIXIN_CIRCLE, 3 WEIXIN, 4
			// QQ, 5 SINA, and any other value shares without authorizing.
			if(publishShareChannel!=-1){							
				ShareManager.getInstance(hostContext).shareToPlatforms(
						(MainActivity)hostContext, 
						results.title, 
						results.description, 
						results.thumbUrl, 
						results.url);
				switch (publishShareChannel) {
				case 1:
					ShareManager.getInstance(hostContext).authorize(com.umeng.socialize.bean.SHARE_MEDIA.QZONE,
							getContext(), true);
					break;
				case 2:
					ShareManager.getInstance(hostContext).authorize(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
							getContext(), true);
					break;
				case 3:
					ShareManager.getInstance(hostContext).authorize(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN,
							getContext(), true);
					break;
				case 4:
					ShareManager.getInstance(hostContext).authorize(com.umeng.socialize.bean.SHARE_MEDIA.QQ,
							getContext(), true);
					break;
				case 5:
					ShareManager.getInstance(hostContext).authorize(com.umeng.socialize.bean.SHARE_MEDIA.SINA,
							getContext(), true);
					break;
				default:
					break;
				}				
			}else{
				resetFilters();
				CustomToast.makeText(getContext(), "发布完成", Toast.LENGTH_SHORT).show();
			}
			progressBar.setVisibility(View.GONE);
			// A share that waited in MainActivity behind a draft is taken now and published, so
			// held items go out one after another.
			if(mainActivity!=null&&mainActivity.pendingShare!=null){
				pendingShare = mainActivity.pendingShare;
				mainActivity.pendingShare = null;
				publishShareChannel = pendingShare.channel;
				progressBar.setVisibility(View.VISIBLE);
				new DataLoadTask().execute();
			}
			break;

		case 5656:
			DiscoverManager.NotifyResult notify = (DiscoverManager.NotifyResult) event.data;
			// A count above zero shows the banner with the sender avatar and the count formatted
			// into the message text; zero or less hides it.
			if (notify.count > 0) {
				mNotifyLayout.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().display(notify.avatarUrl, mNotifyHeaderImg, R.drawable.ic_default_head_icon, 100);
				mNotifyContent.setText(String.format(hostContext.getResources()
						.getString(R.string.user_msg_notify_text), notify.count));
			} else
				mNotifyLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Sets the time filter to index 0 with typeId 1 and clears region and category to "" with -1
	 * selections, then reloads page 1. It runs after event 102, after a publish with no share
	 * channel, and when onResume starts a publish.
	 */
	private void resetFilters(){
		// 清空一切筛选条件，重新读取列表
		mItem3Title.setText(hostContext.getResources().getText(R.string.discover_dialog_item3_title));
		categoryId = "";
		sortSelection = -1;
		mItem2Title.setText(hostContext.getResources().getText(R.string.discover_dialog_item2_title));
		regionId = "";
		regionSelection = -1;
		mItem1Title.setText(hostContext.getResources().getText(R.string.discover_dialog_item1_title_recently));
		typeId = 1;
		timeSelection = 0;
		pageNumber = 1;
		appendingPage = false;
		loadDiscover(typeId, regionId, categoryId, pageNumber);
	}

	/**
	 * Pauses and releases the player when it exists, marks the fragment paused so onClick ignores
	 * clicks, and closes any open popup.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(PlayerManager.getInstance()!=null){
			PlayerManager.getInstance().pause();
			PlayerManager.getInstance().release();
		}
		resumed = false;
		dismissPopup();
	}

	/**
	 * Unregisters this fragment from the publish event source with the same type it registered
	 * under in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(recyclerAdapter, "discover_infomation", 1557);
		EventBus.getInstance().unregister(this, "publish_eventsource", 102);
	}
	
	/**
	 * The dialog is 276 by 133 dp and ignores touches outside it, so it closes only through its
	 * two buttons.
	 */
	private void showLoginOutDialog() {
		final CustomDialog dialog = new CustomDialog(getActivity(), Gravity.CENTER, 0,
				DensityUtils.dip2px(getActivity(), 276), DensityUtils.dip2px(getActivity(), 133));
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_notify_login_out, null);
		TextView cancle = (TextView) v.findViewById(R.id.dialog_notity_loginout_cancle);// 取消
		TextView loginAgain = (TextView) v.findViewById(R.id.dialog_notity_loginout_login_again);// 重新登录
		cancle.setOnClickListener(new LoginCancelListener(this,dialog));
		loginAgain.setOnClickListener(new LoginAgainListener(this,dialog));
		dialog.setCanceledOnTouchOutside(false);
		dialog.showDialog(v, 0, 0);
	}

	/**
	 * deals with pagination logic
	 */
	public class LoadDataListener implements SwipeRefreshLayout.OnRefreshListener, UltimateRecyclerView.c {
		/**
		 * Load-more advances the album page while an album is shown, otherwise the feed page with
		 * the current filters. appendingPage is set after the request is sent.
		 */
		@Override
		public void a(int itemsCount, int maxLastVisiblePosition) {
			if (albumUserId != null) {
				albumPageNumber++;
				DiscoverManager.getInstance().requestAlbum(DiscoverFragment.this, albumUserId, albumPageNumber);
			} else {
				pageNumber++;
				loadDiscover(typeId, regionId, categoryId, pageNumber);
			}
			appendingPage = true;
		}

		/**
		 * refreshRequest runs only when the network is available. In share detail mode, b(false)
		 * is called and nothing reloads. Otherwise the album or feed restarts at page 1 and the
		 * notification count is requested again for a logged-in user.
		 */
		@Override
		public void onRefresh() {
			// 监听到刷新操作
			if(NetworkUtils.isNetworkAvailable(getActivity(), false)){
				TaskScheduler.getInstance().execute(refreshRequest);
			}
			if (showingShareDetail) {
				mRecyclerView.b(false);
				return;
			} else {
				mRecyclerView.k();
			}
			if (albumUserId != null) {
				albumPageNumber = 1;
				DiscoverManager.getInstance().requestAlbum(DiscoverFragment.this, albumUserId, albumPageNumber);
			} else {
				pageNumber = 1;
				loadDiscover(typeId, regionId, categoryId, pageNumber);
			}
			if (UserSession.getInstance(getActivity()).isLogin()) {
				DiscoverManager.getInstance().requestNotify(DiscoverFragment.this);
			}
			// Marks the next result as a replacement, so the list is rebuilt from the top.
			appendingPage = false;
			
			ListUtils.handleRefresh(mRecyclerView.d, getActivity());
		}
	}
}
