/*
 * Shows a paged merchant list that can be narrowed by region, category, sort order and price, with
 * a drop-down popup for each filter. When the view is created, loadData binds the list, builds
 * four filter views tagged "1st" to "4th" in filterViews, and sends three GET requests for the
 * filter contents plus one for the first merchant page. Every response comes back through
 * onResponse and is routed by task id: 5633 to 5635 fill the filter views, and 5636 fills or
 * extends the list. The filter state lives in fields such as regionId, categoryId, sortId and
 * page, which requestMerchantList reads each time it builds a request. currentPopup tracks the
 * open popup, and the tag on its content view lets a second tap on the same button close it.
 */
package com.calrofen.groupon.core.merchant.category;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.merchant.MerchantListBean;
import com.calrofen.groupon.common.bean.common.RegionFilterBean;
import com.calrofen.groupon.common.bean.common.CategoryData;
import com.calrofen.groupon.common.bean.common.CategoryItem;
import com.calrofen.groupon.common.bean.common.CategoryFilterBean;
import com.calrofen.groupon.common.bean.common.SortBean;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.PrefsUtils;
import com.calrofen.groupon.core.merchant.MerchantCommonListAdapter;
import com.calrofen.groupon.core.merchant.map.MapSearchActivity;
import com.calrofen.groupon.core.merchant.search.NewMerchantSearchActivity;
import com.calrofen.groupon.ui.CategoryCmnFilterView;
import com.calrofen.groupon.ui.CategoryPriceFilterView;
import com.calrofen.groupon.ui.CategoryRegionFilterView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MerchantCategoryFragment extends BaseFragment implements EventListener {

    public static final String ID_MINUS_TWO = "-2";
    public static final String ID_MINUS_THREE = "-3";

    /**
     * Inflated from a ViewStub only when the "map_frist" preference is true; otherwise it stays
     * null.
     */
    public View firstRunNotify;

    /**
     * Kept after onCreateView so showFirstRunNotify can still find the ViewStub inside the
     * inflated layout.
     */
    private View rootView;

    /**
     * 用来当前选中的filter view
     */
    private PopupWindow currentPopup;

    /**
     * 从其他地方过来的拥有的信息
     */
    CategoryData category;
    /**
     * Filled by the generated ViewBinder in onCreateView and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.id_category_title)
    TextView mCategoryTitle;

    @Bind(R.id.id_category_around)
    RadioButton mCategoryAround;
    @Bind(R.id.id_category_all_dish)
    RadioButton mCategoryAllDish;
    @Bind(R.id.id_category_intel_sort)
    RadioButton mCategoryIntelSort;
    @Bind(R.id.id_category_filter_sth)
    RadioButton mCategoryFilterSth;

    @Bind(R.id.id_category_results)
    UltimateRecyclerView mCategoryResults;
    @Bind(R.id.id_category_results_cover)
    FrameLayout mCategoryCover;

    /**
     * The price popup is stored here as well as in currentPopup, while the other three popups are
     * only held in currentPopup.
     */
    PopupWindow filterPopup = null;

    /**
     * The five labels handed to CategoryPriceFilterView; loadData clears the list before refilling
     * it, so a recreated view still gets exactly five.
     */
    LinkedList<String> priceRanges = new LinkedList<>();

    /**
     * 四个filter
     */
    private List<View> filterViews = new ArrayList<>();

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    MerchantCommonListAdapter listAdapter;
    LinearLayoutManager layoutManager;
    /**
     * The page number the next merchant request will send; requestMerchantList sends it and then
     * advances it, and a refresh resets it to 1.
     */
    int page = 1;
    /**
     * These start at "-1" and are sent unchanged as avgPriceX and avgPriceY.
     */
    String avgPriceX = "-1";
    String avgPriceY = "-1";
    /**
     * Default filter values sent with every merchant request; onCreate may replace categoryId and
     * one of the others from the fragment arguments.
     */
    String regionId = "0";
    String categoryId = "-1";
    String sortId = "1";
    /**
     * While true, requestMerchantList clears the list and starts from page 1, and a 5636 response
     * replaces the list instead of appending to it.
     */
    boolean refreshing = false;
    /**
     * Sent as the isActivity parameter; onCreate parses it from the incoming category.
     */
    int activityFlag = 0;
    /**
     * Passed to the price filter view through setSelectActivityStute whenever its popup opens.
     */
    boolean activityOnly = false;
    @Bind(R.id.id_category_filter_container)
    LinearLayout idCategoryFilterContainer;

    /**
     * 默认返回上一个页面
     */
    @OnClick(R.id.id_category_back)
    public void onBackBtnClick(){
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.id_category_results_cover)
    public void onCoverClick(){
        // The cover can be tapped before any popup has been created, so the null check keeps the
        // dismiss from throwing.
        if (currentPopup != null) {
            currentPopup.dismiss();
        }
    }

    @OnClick(R.id.id_category_around)
    public void onAroundClick() {
        // if 当前是被选中并且是附近选项展示了，就取消
        if (currentPopup != null && currentPopup.isShowing() && "1st".equals(currentPopup.getContentView().getTag())) {
            // The content view's tag tells which filter the open popup holds. For example, with
            // the region popup ("1st") showing, tapping this button closes it; with the "2nd"
            // popup showing, control goes to the else branch instead.
            currentPopup.dismiss();
        } else {
            if (currentPopup != null) {
                // 如果当前popup展示了，就取消
                currentPopup.dismiss();
            } else {
                // The button is only checked here when no popup has been assigned yet; otherwise
                // its checked state is left as it is.
                this.mCategoryAround.setChecked(true);
            }
            mCategoryCover.setVisibility(View.VISIBLE);
            // A new window is made on each open while the same filter view instance is reused as
            // its content. The select listener is therefore rebuilt around this new window rather
            // than the earlier one.
            PopupWindow popupWindow = new PopupWindow(getActivity());
            ((CategoryRegionFilterView) filterViews.get(0)).setOnSelectListener(new RegionFilterSelectListener(this, popupWindow));
            popupWindow.setOnDismissListener(new AroundDismissListener(this));
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setContentView(filterViews.get(0));
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // A non-focusable popup lets touches outside it reach the fragment's views, which is
            // how a tap on another filter button gets to its handler while this popup is open.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            // Drops down directly under the button at full width and content height.
            popupWindow.showAsDropDown(mCategoryAround, 0, 0);
            // Recorded so the next button tap can toggle or replace it, the cover can dismiss it,
            // and onDestroyView can close it.
            currentPopup = popupWindow;
        }
    }

    @OnClick(R.id.id_category_all_dish)
    public void onAllDishClick() {

        // Same toggle rule as the region button, matched on the "2nd" tag.
        if (currentPopup != null && currentPopup.isShowing() && "2nd".equals(currentPopup.getContentView().getTag())) {
            currentPopup.dismiss();
        } else {
            this.mCategoryAllDish.setChecked(true);
            if (currentPopup != null) {
                currentPopup.dismiss();
            } else {
                this.mCategoryAllDish.setChecked(true);
            }
            mCategoryCover.setVisibility(View.VISIBLE);
            PopupWindow popupWindow = new PopupWindow(getActivity());
            ((CategoryCmnFilterView) filterViews.get(1)).setOnSelectListener(new AllDishFilterSelectListener(this, popupWindow));
            // The category view's items come from the 5634 response, so it holds no data until
            // that reply has arrived.
            popupWindow.setContentView(filterViews.get(1));
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new AllDishDismissListener(this));
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(mCategoryAllDish, 0, 0);
            currentPopup = popupWindow;
        }
    }

    @OnClick(R.id.id_category_intel_sort)
    public void onIntelSortClick() {
        // Same toggle rule, matched on "3rd"; unlike the first two buttons, this handler never
        // checks its button itself.
        if (currentPopup != null && currentPopup.isShowing() && "3rd".equals(currentPopup.getContentView().getTag())) {
            currentPopup.dismiss();
        } else {
            if (currentPopup != null) {
                currentPopup.dismiss();
            }
            mCategoryCover.setVisibility(View.VISIBLE);
            PopupWindow popupWindow = new PopupWindow(getActivity());

            // The sort view is filled by the 5635 response.
            popupWindow.setContentView(filterViews.get(2));
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new IntelSortDismissListener(this));
            ((CategoryCmnFilterView) filterViews.get(2)).setOnSelectListener(new IntelSortFilterSelectListener(this, popupWindow));
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(mCategoryIntelSort, 0, 0);
            currentPopup = popupWindow;
        }
    }

    @OnClick(R.id.id_category_filter_sth)
    public void onFilterSthClick() {
        // Same toggle rule for the price popup, tagged "4th".
        if (currentPopup != null && currentPopup.isShowing() && "4th".equals(currentPopup.getContentView().getTag())) {
            currentPopup.dismiss();
        } else {
            if (currentPopup != null) {
                currentPopup.dismiss();
            }
            // When the screen was opened with isActivity "1", onCreate set activityFlag to 1, so
            // the price filter opens with its activity option preset through activityOnly.
            if (this.activityFlag == 1) {
                this.activityOnly = true;
            }
            mCategoryCover.setVisibility(View.VISIBLE);

            filterPopup = new PopupWindow(getActivity());
            filterPopup.setContentView(filterViews.get(3));
            filterPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // Besides the shared dismiss handling, this listener also holds filterPopup, the field
            // set on the line above.
            filterPopup.setOnDismissListener(new FilterSthDismissListener(this));

            ((CategoryPriceFilterView) filterViews.get(3)).setSelectActivityStute(this.activityOnly);
            ((CategoryPriceFilterView) filterViews.get(3)).setOnSelectListener(new PriceFilterSelectListener(this, filterPopup));
            filterPopup.setBackgroundDrawable(null);
            filterPopup.setFocusable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAsDropDown(mCategoryFilterSth, 0, 0);
            currentPopup = filterPopup;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            // The CategoryData is read from the arguments under the key "key_category_id"; without
            // arguments, or with no parcelable under that key, every default field value stays.
            category = getArguments().getParcelable("key_category_id");
            if (category != null){
                // 设置默认数据
                categoryId = category.id;
                // The else-if chain applies at most one of region, activity flag and sort. For
                // example, with regionId "5" and sortId "2" both set, only regionId is taken and
                // sortId keeps "1".
                if (!TextUtils.isEmpty(category.regionId)){
                    this.regionId = category.regionId;
                }else if (!TextUtils.isEmpty(category.isActivity)) {
                    // Integer.valueOf throws NumberFormatException if isActivity is not a plain
                    // integer string.
                    this.activityFlag = Integer.valueOf(category.isActivity);
                }else if (!TextUtils.isEmpty(category.sortId)) {
                    this.sortId = category.sortId;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The popup is anchored to views in this layout, so it is closed before the view hierarchy
        // is torn down.
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
        }
        super.onDestroyView();
        // Matches the register call in loadData with the same key and code, so every view creation
        // and destruction stays paired.
        EventBus.getInstance().unregister(this, "video_pick", 105);
        ButterKnife.unbind(this);
    }

    /**
     * 初始化四个filterView
     */
    private void initFilterViews(){

        // Appends to priceRanges and filterViews without clearing them, so each call adds five
        // labels and four views after whatever is already there.
        priceRanges.add("50以下");
        priceRanges.add("50-100");
        priceRanges.add("100-200");
        priceRanges.add("200-500");
        priceRanges.add("500以上");

        CategoryRegionFilterView regionFilterView = new CategoryRegionFilterView(getActivity());
        regionFilterView.setTag("1st");
        filterViews.add(regionFilterView);
        CategoryCmnFilterView allDishView = new CategoryCmnFilterView(getActivity());
        allDishView.setTag("2nd");
        filterViews.add(allDishView);
        CategoryCmnFilterView intelView = new CategoryCmnFilterView(getActivity());
        intelView.setTag("3rd");
        filterViews.add(intelView);
        CategoryPriceFilterView filterView = new CategoryPriceFilterView(getActivity(), priceRanges);
        filterView.setTag("4th");
        filterViews.add(filterView);
    }

    /**
     * 重新加载所有的弹窗信息
     */
    void reloadAllFilterData(){
        // Sends the same three filter requests as loadData, with the same task ids, so onResponse
        // handles their replies the same way.
        MerchantCategoryTaskCallback regionListCallback = MerchantCategoryTaskCallback.getInstance();
        com.calrofen.groupon.common.xutils.d.e regionParams = new com.calrofen.groupon.common.xutils.d.e();
        regionParams.c("_c", "zz");
        regionParams.c("_a", "regionSearchList");
        regionParams.c("city", ZzApp.getInstance().getLocationInfo().city);
        NetTask regionListTask = new NetTask(5633, ApiConfig.apiPath, regionParams, this, regionListCallback);
        regionListTask.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(regionListTask);

        // 分类列表
        MerchantCategoryTaskCallback categoryListCallback = MerchantCategoryTaskCallback.getInstance();
        com.calrofen.groupon.common.xutils.d.e categoryParams = new com.calrofen.groupon.common.xutils.d.e();
        categoryParams.c("_c", "zz");
        categoryParams.c("_a", "categorySearchList");
        categoryParams.c("city", ZzApp.getInstance().getLocationInfo().city);
        NetTask categoryListTask = new NetTask(5634, ApiConfig.apiPath, categoryParams, this, categoryListCallback);
        categoryListTask.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(categoryListTask);

        // 排序列表
        MerchantCategoryTaskCallback sortListCallback = MerchantCategoryTaskCallback.getInstance();
        com.calrofen.groupon.common.xutils.d.e sortParams = new com.calrofen.groupon.common.xutils.d.e();
        sortParams.c("_c", "zz");
        sortParams.c("_a", "sortSearchList");
        sortParams.c("city", ZzApp.getInstance().getLocationInfo().city);
        NetTask sortListTask = new NetTask(5635, ApiConfig.apiPath, sortParams, this, sortListCallback);
        sortListTask.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(sortListTask);

        // Set before the request so requestMerchantList empties the list and starts again from
        // page 1.
        this.refreshing = true;
        requestMerchantList();
    }

    /**
     * 初始化优惠内容的价格筛选
     */
    private void initPriceRanges(){
        // Appends the five labels without clearing priceRanges first.
        priceRanges.add("50以下");
        priceRanges.add("50-100");
        priceRanges.add("100-200");
        priceRanges.add("200-500");
        priceRanges.add("500以上");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_merchant_category, container, false);
        // Binding must come before loadData, because setupRecyclerView and requestMerchantList use
        // the bound mCategoryResults and the adapter it creates.
        ButterKnife.bind(this, rootView);
        loadData();
        return rootView;
    }

    private void loadData(){
        // Registered here and unregistered in onDestroyView, so each created view holds exactly
        // one registration.
        EventBus.getInstance().register(this, "video_pick", 105);
        // Must run before requestMerchantList, which touches listAdapter.dataList and would throw
        // if the adapter did not exist yet.
        setupRecyclerView();

        // Clearing first ensures indexes 0 to 3 point at the views built below for this view tree,
        // not at views from an earlier onCreateView.
        priceRanges.clear();
        filterViews.clear();
        priceRanges.add("50以下");
        priceRanges.add("50-100");
        priceRanges.add("100-200");
        priceRanges.add("200-500");
        priceRanges.add("500以上");

        CategoryRegionFilterView regionFilterView = new CategoryRegionFilterView(getActivity());
        regionFilterView.setTag("1st");
        filterViews.add(regionFilterView);
        CategoryCmnFilterView allDishView = new CategoryCmnFilterView(getActivity());
        allDishView.setTag("2nd");
        filterViews.add(allDishView);
        CategoryCmnFilterView intelView = new CategoryCmnFilterView(getActivity());
        intelView.setTag("3rd");
        filterViews.add(intelView);
        CategoryPriceFilterView filterView = new CategoryPriceFilterView(getActivity(), priceRanges);
        filterView.setTag("4th");
        filterViews.add(filterView);

        // 区域列表
        MerchantCategoryTaskCallback regionListCallback = MerchantCategoryTaskCallback.getInstance();
        com.calrofen.groupon.common.xutils.d.e regionParams = new com.calrofen.groupon.common.xutils.d.e();
        regionParams.c("_c", "zz");
        regionParams.c("_a", "regionSearchList");
        // Every request takes the city from the application's current location info at the moment
        // it is built.
        regionParams.c("city", ZzApp.getInstance().getLocationInfo().city);
        NetTask regionListTask = new NetTask(5633, ApiConfig.apiPath, regionParams, this, regionListCallback);
        regionListTask.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(regionListTask);

        // 分类列表
        MerchantCategoryTaskCallback categoryListCallback = MerchantCategoryTaskCallback.getInstance();
        com.calrofen.groupon.common.xutils.d.e categoryParams = new com.calrofen.groupon.common.xutils.d.e();
        categoryParams.c("_c", "zz");
        categoryParams.c("_a", "categorySearchList");
        categoryParams.c("city", ZzApp.getInstance().getLocationInfo().city);
        NetTask categoryListTask = new NetTask(5634, ApiConfig.apiPath, categoryParams, this, categoryListCallback);
        categoryListTask.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(categoryListTask);

        // 排序列表
        MerchantCategoryTaskCallback sortListCallback = MerchantCategoryTaskCallback.getInstance();
        com.calrofen.groupon.common.xutils.d.e sortParams = new com.calrofen.groupon.common.xutils.d.e();
        sortParams.c("_c", "zz");
        sortParams.c("_a", "sortSearchList");
        sortParams.c("city", ZzApp.getInstance().getLocationInfo().city);
        NetTask sortListTask = new NetTask(5635, ApiConfig.apiPath, sortParams, this, sortListCallback);
        sortListTask.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(sortListTask);

        // The first merchant page is loaded as a refresh, so page starts at 1 and the reply
        // replaces the list.
        this.refreshing = true;
        requestMerchantList();
    }

    private void setupRecyclerView() {
        initRecyclerView(mCategoryResults);
        mCategoryResults.k();
        listAdapter = new MerchantCommonListAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        mCategoryResults.a(layoutManager);
        mCategoryResults.a(listAdapter);
        mCategoryResults.h();
        mCategoryResults.a(new com.marshalchen.ultimaterecyclerview.a.j.a_2(getActivity()).a(0).b(6).b());
        // The load-more view is inflated against the list for its layout params but not attached;
        // the adapter receives it to show as its footer.
        listAdapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.view_loading_more, mCategoryResults, false));
        mCategoryResults.a(new LoadMoreListener(this));
        mCategoryResults.a(new RefreshListener(this));
        // The preference is written false right after the notice is shown, so the notice appears
        // at most once for each stored true value.
        if (PrefsUtils.getBoolean("map_frist")) {
            showFirstRunNotify();
            PrefsUtils.putBoolean("map_frist", false);
        }
    }


    /**
     * 显示地图搜索第一次运进入的提醒信息
     */
    private void showFirstRunNotify(){
        // A ViewStub can be inflated only once because it removes itself from the layout, so this
        // must run at most once per view tree.
        firstRunNotify = ((ViewStub) rootView.findViewById(R.id.map_app_frist_notify)).inflate();
        ((ImageView) firstRunNotify.findViewById(R.id.app_frist_notify_but)).setOnClickListener(new HideFilterClickListener(this));
        // Giving the overlay a click listener makes it clickable, so taps on it are consumed
        // instead of reaching the list underneath.
        firstRunNotify.setOnClickListener(new NoOpClickListener(this));
    }
    /**
     * 隐藏第一次运进入的提醒信息
     */
    private void hideFirstRunNotify(){
        // firstRunNotify is only set by showFirstRunNotify, so calling this before that throws a
        // NullPointerException.
        firstRunNotify.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.id_category_map_search, R.id.id_category_map})
    public void onClick(View v) {
        // Both ids reach this method through @OnClick and through the two listeners the ViewBinder
        // attaches.
        switch (v.getId()) {
            case R.id.id_category_map_search:
                NewMerchantSearchActivity.launch(getActivity());
                break;
            case R.id.id_category_map:
                // Opens the map search with an explicit intent that carries no extras.
                Intent intent = new Intent(getActivity(), MapSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult responseResult) {
        // The cases match the task ids given to the NetTask constructors; a reply with any other
        // id is ignored.
        switch (responseResult.taskId) {
            case 5633:
                // 显示区域列表
                RegionFilterBean regionResult = (RegionFilterBean) responseResult.data;
                // Only the first group's items are searched for the current region. If there are
                // no groups at all, the region view is not updated.
                if (regionResult.groups.size() != 0) {
                    // 默认选中当前区域
                    for (CategoryItem region : regionResult.groups.get(0).items) {
                        // The loop stops at the first match. For example, with regionId "12" and
                        // items "10", "12", "12", only the first "12" is marked.
                        if (region.id.equals(this.regionId)){
                            region.selected = true;
                            break;
                        }
                    }
                    ((CategoryRegionFilterView) filterViews.get(0)).setData(regionResult);
                }
                break;
            case 5634:
                CategoryFilterBean allDishResult = (CategoryFilterBean) responseResult.data;

                // 默认选中当前分类
                for (CategoryItem category : allDishResult.items) {
                    if (category.id.equals(this.categoryId)) {
                        category.selected = true;
                        this.mCategoryAllDish.setText(category.name);
                    }
                }
                ((CategoryCmnFilterView) filterViews.get(1)).setData(allDishResult.items);

                break;
            case 5635:
                SortBean intelResult = (SortBean) responseResult.data;
                // An empty sort list leaves the sort view untouched; otherwise only the first item
                // matching sortId is marked and its name goes on the button.
                if (intelResult.items.size() != 0) {
                    // 显示智能排序列表 | 默认智能排序
                    for (CategoryItem sortTmp : intelResult.items) {
                        if (sortTmp.id.equals(this.sortId)) {
                            sortTmp.selected = true;
                            this.mCategoryIntelSort.setText(sortTmp.name);
                            break;
                        }
                    }
                    ((CategoryCmnFilterView) filterViews.get(2)).setData(intelResult.items);
                }
                break;
            case 5636:
                MerchantListBean merchantSearchResult = (MerchantListBean) responseResult.data;
                // On a refresh, a non-empty page replaces the adapter data and an empty page
                // clears it. On a load-more, a non-empty page is appended.
                if (refreshing) {
                    if (merchantSearchResult.merchants.size() != 0) {
                        listAdapter.setData(merchantSearchResult.merchants);
                        mCategoryResults.b(0);
                        mCategoryResults.i();
                    } else {
                        listAdapter.dataList.clear();
                        listAdapter.notifyDataSetChanged();
                        mCategoryResults.j();
                    }
                } else {
                    if (merchantSearchResult.merchants.size() != 0) {
                        listAdapter.addData(merchantSearchResult.merchants);
                        mCategoryResults.i();
                    } else {
                        mCategoryResults.j();
                        listAdapter.notifyDataSetChanged();
                    }
                }
                // The empty state depends on the adapter's total count, not on this page. For
                // example, with 20 items loaded and an empty page 2, the count is still 20, so the
                // loading view is simply hidden.
                if (listAdapter.getAdapterItemCount() == 0) {
                    showLoadState(LoadState.EMPTY);
                } else {
                    hideLoading();
                }
                break;
        }
    }

    /**
     * Builds the same region request as loadData with task id 5633, so its reply lands in the
     * region branch of onResponse.
     */
    private void requestRegionList(){
        MerchantCategoryTaskCallback callback = MerchantCategoryTaskCallback.getInstance();
        com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
        params.c("_c", "zz");
        params.c("_a", "regionSearchList");
        params.c("city", ZzApp.getInstance().getLocationInfo().city);
        NetTask task = new NetTask(5633, ApiConfig.apiPath, params, this, callback);
        task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }
    /**
     * The same request pattern for the category list, task id 5634.
     */
    private void requestCategoryList(){
        MerchantCategoryTaskCallback callback = MerchantCategoryTaskCallback.getInstance();
        com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
        params.c("_c", "zz");
        params.c("_a", "categorySearchList");
        params.c("city", ZzApp.getInstance().getLocationInfo().city);
        NetTask task = new NetTask(5634, ApiConfig.apiPath, params, this, callback);
        task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }
    /**
     * The same request pattern for the sort list, task id 5635.
     */
    private void requestSortList(){
        MerchantCategoryTaskCallback callback = MerchantCategoryTaskCallback.getInstance();
        com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
        params.c("_c", "zz");
        params.c("_a", "sortSearchList");
        params.c("city", ZzApp.getInstance().getLocationInfo().city);
        NetTask task = new NetTask(5635, ApiConfig.apiPath, params, this, callback);
        task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    final void requestMerchantList(){
        String regionId, categoryId, sortId, avgPriceXValue, avgPriceYValue;
        int page, activityFlag;
        // A refresh empties the list at once and restarts paging before the request is sent.
        if (refreshing) {
            // 刷新时清空已有数据
            listAdapter.dataList.clear();
            listAdapter.notifyDataSetChanged();
            this.page = 1;
        }
        MerchantCategoryTaskCallback callback = MerchantCategoryTaskCallback.getInstance();
        regionId = this.regionId;
        categoryId = this.categoryId;
        sortId = this.sortId;
        avgPriceXValue = avgPriceX;
        avgPriceYValue = avgPriceY;
        // Post-increment sends the current page and then advances the field. For example, the
        // first call sends "1" and leaves page at 2, so the next load-more sends "2".
        page = this.page++;
        activityFlag = this.activityFlag;
        com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
        params.c("_c", "zz");
        params.c("_a", "categroyMerchant");
        params.c("city", ZzApp.getInstance().getLocationInfo().city);
        // Longitude and latitude come from the same location info as city, read when the request
        // is built.
        params.c("lng", ZzApp.getInstance().getLocationInfo().lng);
        params.c("lat", ZzApp.getInstance().getLocationInfo().lat);
        params.c("regionId", regionId);
        params.c("categoryId", categoryId);
        params.c("sortId", sortId);
        params.c("avgPriceX", avgPriceXValue);
        params.c("avgPriceY", avgPriceYValue);
        // The int flag is sent as text, so an activityFlag of 1 goes out as "1".
        params.c("isActivity", String.valueOf(activityFlag));
        params.c("page", String.valueOf(page));
        // Task id 5636 routes the reply to the merchant-list branch of onResponse.
        NetTask task = new NetTask(5636, ApiConfig.apiPath, params, this, callback);
        task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    @Override
    public void onUpdate(EventMessage message) {
        // Any event delivered for the "video_pick" registration finishes the host activity; the
        // message itself is not inspected.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The request callbacks were all fetched with getInstance; releaseInstance is called once
        // the fragment itself is destroyed.
        MerchantCategoryTaskCallback.getInstance();
        MerchantCategoryTaskCallback.releaseInstance();
    }
}
