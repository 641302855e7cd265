/*
 * Runs the merchant home screen: onCreate inflates its own root view, binds it, builds a list with
 * a header (gallery, theme grid, category grid) and a loading footer, seeds a default city into
 * ZzApp and CityStore, registers a connectivity receiver and subscribes to two EventBus sources.
 * Network replies are handled in onResponse and routed by task id: 21 carries the city, 5377 fills
 * the header, 257 fills a page of merchants and 4103 shows a pop-up. The fields loadingMore,
 * noMoreData and pageNumber hold the paging state; onRefresh and the city event (260) reset them
 * to false, false and 1 before reloading, and a() moves to the next page. onDestroy unbinds the
 * views, unregisters both receivers and drops both subscriptions.
 */
package com.calrofen.groupon.core.merchant;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.calrofen.groupon.base.CityStore;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.bean.common.CategoryData;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.common.bean.common.MerchantHomeData;
import com.calrofen.groupon.common.bean.merchant.MerchantListBean;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.share.IndexCallback;
import com.calrofen.groupon.common.share.LocationHelper;
import com.calrofen.groupon.common.share.MessageDispatcher;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.common.util.ListUtils;
import com.calrofen.groupon.common.util.NetworkUtils;
import com.calrofen.groupon.common.util.PrefsUtils;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;
import com.calrofen.groupon.core.common.ChooseCityActivity;
import com.calrofen.groupon.core.common.PopUpRequestHandler;
import com.calrofen.groupon.core.information.AutoGallery;
import com.calrofen.groupon.core.information.PageGuide;
import com.calrofen.groupon.core.merchant.location.LocationManager;
import com.calrofen.groupon.core.merchant.map.MapSearchActivity;
import com.calrofen.groupon.core.merchant.search.NewMerchantSearchActivity;
import com.calrofen.groupon.db.bean.CityBean;
import com.calrofen.groupon.db.helper.CategoryDaoHelper;
import com.calrofen.groupon.db.helper.CityDaoHelper;
import com.calrofen.groupon.sys.network.NetworkChangeReceiver;

/**
 * Both the refresh callback and the c_2 callback feed the same paging fields, so any new loading
 * path must keep loadingMore, noMoreData and pageNumber in step.
 */
public class MerchantFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        UltimateRecyclerView.c_2, ResponseListener, EventListener {

    /** 城市 */
    @Bind(R.id.id_timeline_title)
    TextView mCurrentCity;

    /** 通知活动图标提示 */
    @Bind(R.id.app_first_notify_activity)
    ViewStub mNotifyActivity;

    /** 顶部搜索框 */
    @Bind(R.id.id_main_srcbox)
    TextView mSearcheText;

    /** 商家内容 */
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView mRecomListRecyclerView;

    /** 地图入口红点 */
    @Bind(R.id.iv_merchant_red_point)
    ImageView redPoint;

    /** 点击跳转到地图搜索 */
    @OnClick(R.id.iv_merchant_map)
    public void map() {
        startActivity(new Intent(getActivity(), MapSearchActivity.class));
        // After opening the map screen the dot is hidden and the "redPoint" preference is set to
        // true, which onCreate reads so the dot is not made visible on later launches.
        redPoint.setVisibility(View.GONE);
        PrefsUtils.putBoolean("redPoint", true);
    }

    /** 网络变化广播接收器 */
    private NetworkChangeReceiver connectivityReceiver = new NetworkChangeReceiver();

    private String savedCity;

    /** 商家列表适配器 */
    private MerchantCommonListAdapter listAdapter;
    /** 地图红点是否已被点击过 */
    private boolean redPointShown;
    /** 顶部轮播器适配器 */
    MerchantGalleryAdapter galleryAdapter;
    /** 顶部轮播器指示器 */
    PageGuide pageIndicator;
    /** 顶部轮播器 */
    private AutoGallery autoGallery;
    /** 列表头部 */
    private View headerView;
    /**
     * Created once over headerView in onCreate; the 5377 case of onResponse fills its theme and
     * category adapters.
     */
    HeaderViewHolder headerHolder;
    /** 列表布局管理器 */
    private LinearLayoutManager layoutManager;
    /** 根布局 */
    private View rootView;
    /** 标题栏背景 */
    ImageView timelineBg;
    /** 整体背景图片 */
    ImageView backdrop;
    /** 弹出活动视图 */
    View notifyActivityView;
    /** 全局对象 */
    ZzApp app;

    /**
     * themeHeaderLayout, themeView and themeView2 are shown or hidden together, depending on
     * whether the home data has any themes.
     */
    private RelativeLayout themeHeaderLayout;
    private RelativeLayout galleryHeaderLayout;
    private View themeView;
    private View themeView2;

    /** 重试次数 */
    private int retryCount = 0;

    /** 列表头部视图 */
    class HeaderViewHolder {
        @Bind(R.id.merchant_category_recycler)
        RecyclerView mCategoryRecyclerView;
        MerchatCategoryRecyclerAdpater categoryAdapter;

        @Bind(R.id.merchant_theme_recyclerview)
        RecyclerView mThemeRecyclerView;

        @Bind(R.id.merchant_more_theme)
        TextView mAllTheme;
        @Bind(R.id.indicator_unselected_background)
        PageGuide mPagerGuide;
        MerchatThemeRecyclerAdapter themeAdapter;

        /**
         * ButterKnife.bind must run first, because both init methods and the listener below read
         * the bound fields; a missing id makes bind fail before any adapter is created.
         */
        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);

            initThemeRecycler();
            initCategoryRecycler();

            // The listener gets both the holder and the outer fragment; the holder can pass the
            // fragment because it is a non-static inner class.
            mAllTheme.setOnClickListener(new AllThemeClickListener(this, MerchantFragment.this));
        }

        private void initThemeRecycler() {
            themeAdapter = new MerchatThemeRecyclerAdapter();
            mThemeRecyclerView.setAdapter(themeAdapter);
            // Two columns here match the colum value of 2 that onResponse uses to size this list's
            // height.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            mThemeRecyclerView.setLayoutManager(gridLayoutManager);
        }

        private void initCategoryRecycler() {
            // Categories are laid out four per row; unlike the theme list, their list height is
            // not set in code.
            mCategoryRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            categoryAdapter = new MerchatCategoryRecyclerAdpater();
            mCategoryRecyclerView.setAdapter(categoryAdapter);
        }
    }

    /** 是否正在加载更多 */
    private boolean loadingMore = false;
    /** 没有更多数据 */
    private boolean noMoreData = false;
    /** 当前页码 */
    int pageNumber = 1;
    float density = 0f;

    /**
     * Kept in a field so the city-change branch of onUpdate can call it again.
     */
    private com.marshalchen.ultimaterecyclerview.h scrollListener;

    /** 恢复 */
    @Override
    public void onResume() {
        super.onResume();
        // Only the offline state is applied on resume; coming back online does not reload anything
        // from here.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            setLoadState(LoadState.NO_NETWORK);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mRecomListRecyclerView.l();
    }

    /** 当前城市点击 */
    @OnClick(R.id.id_timeline_title)
    public void onCurrentCityClick() {
        ChooseCityActivity.start(getActivity());
    }

    /**
     * 初始化视图与数据
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole view tree is built here rather than in onCreateView, with a null parent, so it
        // lives as long as the fragment and onCreateView just hands it back.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_merchant, null);
        ButterKnife.bind(this, rootView);
        // A missing preference counts as false, so the map dot is shown until map() stores true.
        redPointShown = PrefsUtils.getBoolean("redPoint", false);
        if (!redPointShown) {
            redPoint.setVisibility(View.VISIBLE);
        }

        backdrop = (ImageView) rootView.findViewById(R.id.backdrop);

        listAdapter = new MerchantCommonListAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecomListRecyclerView.a(layoutManager);
        mRecomListRecyclerView.a(listAdapter);
        mRecomListRecyclerView.a(new com.marshalchen.ultimaterecyclerview.a.j.a_2(getActivity()).a(0).b(6).b());

        // Passing mRecomListRecyclerView.b with attachToRoot false only supplies layout params
        // from that parent; the footer is attached solely through addFooter.
        listAdapter.addFooter(getActivity().getLayoutInflater().inflate(R.layout.view_loading_more,
                mRecomListRecyclerView.b, false));

        headerView = getActivity().getLayoutInflater().inflate(R.layout.view_merchant_pager_header,
                mRecomListRecyclerView.b,
                false);

        // These lookups search headerView, not rootView, because the header is a separate tree
        // until it is handed to the list below.
        noResultView = (ImageView) headerView.findViewById(R.id.iv_no_result);
        themeHeaderLayout = (RelativeLayout) headerView.findViewById(R.id.rl_theme_merchant_header);
        galleryHeaderLayout = (RelativeLayout) headerView.findViewById(R.id.rl_gallery_merchant_header);
        themeView = headerView.findViewById(R.id.view_theme_merchant);
        themeView2 = headerView.findViewById(R.id.view_theme_merchant_2);

        // HeaderViewHolder binds the same id in the same header, so pageIndicator and
        // headerHolder.mPagerGuide refer to one view.
        pageIndicator = (PageGuide) headerView.findViewById(R.id.indicator_unselected_background);
        autoGallery = (AutoGallery) headerView.findViewById(R.id.id_merchant_auto_guide);
        galleryAdapter = new MerchantGalleryAdapter(getActivity());
        autoGallery.setAdapter(galleryAdapter);
        autoGallery.setOnItemSelectedListener(new MerchantGallerySelectListener(this));

        autoGallery.setOnItemClickListener(new MerchantGalleryItemClickListener(this));

        timelineBg = (ImageView) rootView.findViewById(R.id.id_timeline_bg);
        // Must follow the inflation of headerView: the constructor binds its fields from it and
        // creates the theme and category adapters.
        headerHolder = new HeaderViewHolder(headerView);

        mRecomListRecyclerView.a(headerView);
        // The fragment implements several listener interfaces, so the casts choose which overload
        // of a receives it.
        mRecomListRecyclerView.a((SwipeRefreshLayout.OnRefreshListener) this);
        mRecomListRecyclerView.a((UltimateRecyclerView.c_2) this);

        // Each dp value is converted to pixels once, and the results go to SearchBarScrollListener
        // by position, so their order must match its constructor.
        int top = DensityUtils.dpToPx(getActivity(), 93);
        int bottom = DensityUtils.dpToPx(getActivity(), 85);
        int right = DensityUtils.dpToPx(getActivity(), 76);
        int left = DensityUtils.dpToPx(getActivity(), 41);
        int node = DensityUtils.dpToPx(getActivity(), 10);
        int node1 = DensityUtils.dpToPx(getActivity(), 18);
        int node2 = DensityUtils.dpToPx(getActivity(), 52);
        int node3 = DensityUtils.dpToPx(getActivity(), 38);

        // A Drawable starts with empty bounds; each one is sized to its minimum width and height
        // before the scroll listener receives it.
        Drawable searchbox = getActivity().getResources().getDrawable(R.drawable.ic_title_search_dark);
        searchbox.setBounds(0, 0, searchbox.getMinimumWidth(), searchbox.getMinimumHeight());
        Drawable searchboxv = getActivity().getResources().getDrawable(R.drawable.ic_title_search);
        searchboxv.setBounds(0, 0, searchboxv.getMinimumWidth(), searchboxv.getMinimumHeight());

        // The cast requires the search box's layout params to be FrameLayout ones; any other
        // parent type throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSearcheText.getLayoutParams();

        mRecomListRecyclerView.a(scrollListener = new SearchBarScrollListener(this, top, searchboxv, layoutParams, bottom, right, left, node, node1, node2, node3, searchbox));
        scrollListener.a(1);

        // A default city is seeded before any lookup: the app city gets id "1" with province and
        // city ids "0", and CityStore gets the same values, with the app city id going to the
        // district slot, as case 21 does later.
        app = ZzApp.getInstance();
        app.getCity().id = "1";
        app.getCity().name = "广州";
        app.getCity().provinceId = "0";
        app.getCity().cityId = "0";
        mCurrentCity.setText(app.getCity().name);
        CityStore.getInstance().setProvinceId("0");
        CityStore.getInstance().setCityId("0");
        CityStore.getInstance().setDistrictId("1");

        // onResponse clears this table before each insert, so its first row is the city stored
        // there; the label is then set from the app city.
        if (!CityDaoHelper.getInstance().isEmpty()) {
            CityBean cityBean = (CityBean) CityDaoHelper.getInstance().findAll().get(0);
            if (cityBean != null) {
                mCurrentCity.setText(app.getCity().name);
            }
        }

        initRecyclerView(mRecomListRecyclerView);
        mRecomListRecyclerView.c().setBackgroundColor(Color.TRANSPARENT);

        // Registered on the activity, so onDestroy must unregister it from the same activity.
        IntentFilter it = new IntentFilter();
        it.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, it);

        UserSession.getInstance(getActivity()).refresh();

        // Location is started only when online, while LocationHelper below starts either way.
        if (NetworkUtils.isNetworkAvailable(getActivity(), false)) {
            LocationManager.getInstance().startLocation();
        }

        if (app.getCity().name != null && app.getCity().id != null) {
            mCurrentCity.setText(app.getCity().name);
        }

        LocationHelper.getInstance(getActivity()).start();

        // The type numbers 260 and 1025 are the cases onUpdate switches on; onDestroy unregisters
        // the same source and type pairs.
        EventBus.getInstance().register(this, "index_eventsource", 260);
        EventBus.getInstance().register(this, "location_eventsource", 1025);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the tree built in onCreate; inflater and container are not used.
        return rootView;
    }

    /** 初始化列表、头部与搜索栏 */
    private void initViews() {
        redPointShown = PrefsUtils.getBoolean("redPoint", false);
        if (!redPointShown) {
            redPoint.setVisibility(View.VISIBLE);
        }

        backdrop = (ImageView) rootView.findViewById(R.id.backdrop);

        listAdapter = new MerchantCommonListAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecomListRecyclerView.a(layoutManager);
        mRecomListRecyclerView.a(listAdapter);
        mRecomListRecyclerView.a(new com.marshalchen.ultimaterecyclerview.a.j.a_2(getActivity()).a(0).b(6).b());

        listAdapter.addFooter(getActivity().getLayoutInflater().inflate(R.layout.view_loading_more,
                mRecomListRecyclerView.b, false));

        headerView = getActivity().getLayoutInflater().inflate(R.layout.view_merchant_pager_header,
                mRecomListRecyclerView.b,
                false);

        noResultView = (ImageView) headerView.findViewById(R.id.iv_no_result);
        themeHeaderLayout = (RelativeLayout) headerView.findViewById(R.id.rl_theme_merchant_header);
        galleryHeaderLayout = (RelativeLayout) headerView.findViewById(R.id.rl_gallery_merchant_header);
        themeView = headerView.findViewById(R.id.view_theme_merchant);
        themeView2 = headerView.findViewById(R.id.view_theme_merchant_2);

        pageIndicator = (PageGuide) headerView.findViewById(R.id.indicator_unselected_background);
        autoGallery = (AutoGallery) headerView.findViewById(R.id.id_merchant_auto_guide);
        galleryAdapter = new MerchantGalleryAdapter(getActivity());
        autoGallery.setAdapter(galleryAdapter);
        autoGallery.setOnItemSelectedListener(new MerchantGallerySelectListener(this));

        autoGallery.setOnItemClickListener(new MerchantGalleryItemClickListener(this));

        timelineBg = (ImageView) rootView.findViewById(R.id.id_timeline_bg);
        headerHolder = new HeaderViewHolder(headerView);

        mRecomListRecyclerView.a(headerView);
        mRecomListRecyclerView.a((SwipeRefreshLayout.OnRefreshListener) this);
        mRecomListRecyclerView.a((UltimateRecyclerView.c_2) this);

        int top = DensityUtils.dpToPx(getActivity(), 93);
        int bottom = DensityUtils.dpToPx(getActivity(), 85);
        int right = DensityUtils.dpToPx(getActivity(), 76);
        int left = DensityUtils.dpToPx(getActivity(), 41);
        int node = DensityUtils.dpToPx(getActivity(), 10);
        int node1 = DensityUtils.dpToPx(getActivity(), 18);
        int node2 = DensityUtils.dpToPx(getActivity(), 52);
        int node3 = DensityUtils.dpToPx(getActivity(), 38);

        Drawable searchbox = getActivity().getResources().getDrawable(R.drawable.ic_title_search_dark);
        searchbox.setBounds(0, 0, searchbox.getMinimumWidth(), searchbox.getMinimumHeight());
        Drawable searchboxv = getActivity().getResources().getDrawable(R.drawable.ic_title_search);
        searchboxv.setBounds(0, 0, searchboxv.getMinimumWidth(), searchboxv.getMinimumHeight());

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSearcheText.getLayoutParams();

        mRecomListRecyclerView.a(scrollListener = new SearchBarScrollListener(this, top, searchboxv, layoutParams, bottom, right, left, node, node1, node2, node3, searchbox));
        scrollListener.a(1);
    }

    /** 初始化顶部轮播器 */
    private void initGallery() {
        galleryAdapter = new MerchantGalleryAdapter(getActivity());
        autoGallery.setAdapter(galleryAdapter);
        autoGallery.setOnItemSelectedListener(new MerchantGallerySelectListener(this));
        autoGallery.setOnItemClickListener(new MerchantGalleryItemClickListener(this));
    }

    /**
     * True until the first city reply in case 21 is accepted, so CityStore is copied from the app
     * city only once.
     */
    private boolean firstLoad = true;

    /** 无结果图片 */
    private ImageView noResultView;

    @Override
    public final void a() {
        if (!noMoreData) {
            loadingMore = true;
            if (NetworkUtils.isNetworkAvailable(getActivity(), false)) {
                pageNumber++;
            }
            loadCityIndex();
        }
    }

    @Override
    public final void onResponse(ResponseResult r) {
        // Every reply goes to the base class first and is then handled by task id; unknown ids are
        // ignored.
        super.onResponse(r);
        switch (r.taskId) {
            case 21:
                final City city = (City) r.data;
                // A city with a non-empty id is accepted at once; otherwise each failure raises
                // retryCount and retries. Example: three empty replies take retryCount from 0 to
                // 3, and the fourth reply is accepted even if still empty, falling back to the
                // default city.
                if ((city != null && !TextUtils.isEmpty(city.id)) || retryCount >= 3) {
                    // Reset so a later lookup gets its own three retries.
                    retryCount = 0;
                    if (city != null && !TextUtils.isEmpty(city.id)) {
                        app.getCity().id = city.id;
                        app.getCity().name = city.name;
                        mCurrentCity.setText(city.name);

                        // The table is cleared before the insert, so afterwards it holds only this
                        // city; home data and the list then reload for its id.
                        CityDaoHelper.getInstance().deleteAll();
                        CityDaoHelper.getInstance().insert(city);
                        loadIndexData(app.getCity().id);
                        loadCityIndex();
                    } else {
                        // Same defaults that onCreate seeds, stored in the city table too, like a
                        // resolved city.
                        app.getCity().id = "1";
                        app.getCity().name = "广州";
                        app.getCity().provinceId = "0";
                        app.getCity().cityId = "0";

                        CityDaoHelper.getInstance().deleteAll();
                        CityDaoHelper.getInstance().insert(app.getCity());
                        loadIndexData(app.getCity().id);
                        loadCityIndex();
                    }
                    // Runs on the first accepted reply only; later city replies update ZzApp but
                    // leave CityStore as it is.
                    if (ZzApp.getInstance().getCity() != null && firstLoad) {
                        firstLoad = false;
                        CityStore.getInstance().setProvinceId(ZzApp.getInstance().getCity().provinceId);
                        CityStore.getInstance().setCityId(ZzApp.getInstance().getCity().cityId);
                        CityStore.getInstance().setDistrictId(ZzApp.getInstance().getCity().id);
                    }

                    PopUpRequestHandler popUpRequestHandler = PopUpRequestHandler.getInstance();

                    // The pop-up request is sent for the city just chosen, whether resolved or
                    // fallback; its reply comes back as task 4103 below.
                    RequestParams params = new RequestParams();
                    params.c("_c", "zz");
                    params.c("_a", "getPopUpActivity");
                    params.c("cityid", ZzApp.getInstance().getCity().id);
                    NetTask netTask = new NetTask(4103, ApiConfig.apiPath, params, this, popUpRequestHandler);
                    netTask.method = HttpRequest.HttpMethod.GET;
                    RequestDispatcher.getInstance().dispatch(netTask);
                } else {
                    retryCount++;
                    // Even with zero delay the retry is queued on this thread's Looper, so it runs
                    // after this onResponse call returns.
                    new Handler().postDelayed(new CityRetryRunnable(this), 0);
                }
                break;
            case 5377:
                MerchantHomeData merchantHomeData = (MerchantHomeData) r.data;
                // Replies with a non-zero code are dropped without any change to the screen.
                if (merchantHomeData != null && merchantHomeData.code == 0) {
                    mRecomListRecyclerView.postInvalidate();
                    app.setHomeData(merchantHomeData);
                    // The category table is cleared and rewritten with exactly this reply's
                    // categories.
                    CategoryDaoHelper.getInstance().deleteAll();
                    for (CategoryData categoryData : merchantHomeData.categories) {
                        CategoryDaoHelper.getInstance().insert(categoryData);
                    }
                    int defaultHeight = DensityUtils.dpToPx(getActivity(), 96); //主题图片默认高度
                    int colum = 2;  //主题图默认有两列
                    // Rows are the theme count over two, rounded half up, which equals the ceiling
                    // for whole counts: 3 themes give 1.5 + 0.5 = 2 rows, 4 give 2.5, truncated to
                    // 2, and 0 gives 0.
                    int rows = (int) ((merchantHomeData.themes.size() / (float) colum) + 0.5f);

                    if (merchantHomeData.themes.size() <= 0) {
                        themeHeaderLayout.setVisibility(View.GONE);
                        themeView.setVisibility(View.GONE);
                        themeView2.setVisibility(View.GONE);
                    } else {
                        themeHeaderLayout.setVisibility(View.VISIBLE);
                        themeView.setVisibility(View.VISIBLE);
                        themeView2.setVisibility(View.VISIBLE);
                    }
                    // The theme list gets a fixed height of rows times 96 dp, e.g. 2 rows give 192
                    // dp and 0 themes give height 0; the params are LinearLayout ones, so its
                    // parent must be a LinearLayout.
                    headerHolder.mThemeRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rows * defaultHeight));
                    headerHolder.themeAdapter.setData(merchantHomeData.themes);
                    headerHolder.categoryAdapter.setData(merchantHomeData.categories);
                    if (merchantHomeData.galleries.size() > 0) {
                        galleryHeaderLayout.setVisibility(View.VISIBLE);

                        // The indicator is rebuilt for the gallery count, with two 6 dp sizes, and
                        // reset to its first dot.
                        pageIndicator.setup(merchantHomeData.galleries.size()
                                , DensityUtils.dpToPx(getActivity(), 6)
                                , DensityUtils.dpToPx(getActivity(), 6));
                        pageIndicator.refresh();
                        pageIndicator.setCurrentPosition(0);
                        autoGallery.setInterval(2500);
                        // The start position is a multiple of the gallery count, e.g. 4 items give
                        // 400000, which is 0 modulo 4, in line with indicator position 0.
                        autoGallery.setSelection(merchantHomeData.galleries.size() * 100000);
                        autoGallery.setItemCount(merchantHomeData.galleries.size());
                        autoGallery.startAutoScroll();
                        // The adapter's list is replaced in place and then notified, so the
                        // adapter instance already attached keeps serving the gallery.
                        galleryAdapter.items.clear();
                        galleryAdapter.items.addAll(merchantHomeData.galleries);
                        galleryAdapter.notifyDataSetChanged();
                    } else {
                        galleryHeaderLayout.setVisibility(View.GONE);
                    }

                    com.bumptech.glide.m.a(this).a(merchantHomeData.backgroundUrl).i().a(backdrop);
                }
                break;
            case 257:
                MerchantListBean list = (MerchantListBean) r.data;

                if (list != null && list.code == 0) {
                    // Without loadingMore this reply is the first page, so it replaces the list
                    // instead of adding to it.
                    if (!loadingMore) {
                        listAdapter.itemList.clear();
                        mRecomListRecyclerView.b(0);
                    }
                    listAdapter.itemList.addAll(list.items);
                    listAdapter.notifyDataSetChanged();

                    if (list.items.size() > 0) {
                        noResultView.setVisibility(View.GONE);
                        noMoreData = false;
                        // Ten items is the page-size threshold: a page of 7 items marks the last
                        // page and sets noMoreData, so a() stops asking; a page of 10 leaves more
                        // to load.
                        if (list.items.size() < 10) {
                            mRecomListRecyclerView.j();
                            noMoreData = true;
                        } else {
                            mRecomListRecyclerView.h();
                        }
                    } else {
                        // An empty page shows the no-result image and also ends paging.
                        noResultView.setVisibility(View.VISIBLE);
                        mRecomListRecyclerView.j();
                        noMoreData = true;
                    }
                    // Runs only for an empty first page, not for an empty later page.
                    if (!loadingMore && list.items.size() <= 0) {
                        mRecomListRecyclerView.e();
                    }
                    // Posted after every successful list reply, whether first page or later.
                    EventMessage item3 = new EventMessage("merchant_search", 1845, Boolean.valueOf(true));
                    EventBus.getInstance().post(item3);
                }
                break;
            case 4103:
                PopUpRequestHandler.PopUpData popUpData = (PopUpRequestHandler.PopUpData) r.data;
                // Only a pop-up with a non-empty url is shown; other replies leave the screen
                // unchanged.
                if (popUpData != null && !(TextUtils.isEmpty(popUpData.url) || popUpData.url == null)) {
                    if (null == notifyActivityView) {
                        // A ViewStub can inflate only once, so the inflated view is kept in
                        // notifyActivityView and reused for later pop-ups.
                        notifyActivityView = mNotifyActivity.inflate();
                    }
                    // The image, the background and the delete button each get their own click
                    // listener; only the image listener receives the pop-up data.
                    ImageLoader.getInstance().display(
                            popUpData.imageUrl,
                            (ImageView) notifyActivityView
                                    .findViewById(R.id.notify_activity_image));
                    ((ImageView) notifyActivityView
                            .findViewById(R.id.notify_activity_image))
                            .setOnClickListener(new NotifyImageClickListener(this, popUpData));

                    notifyActivityView
                            .findViewById(R.id.notify_activity_bg)
                            .setOnClickListener(new NotifyBackgroundClickListener(this));

                    ((ImageView) notifyActivityView
                            .findViewById(R.id.notity_activity_delete))
                            .setOnClickListener(new NotifyDeleteClickListener(this));
                }
                break;
            default:
                break;

        }
    }

    /**
     * Performs the same city seeding, receiver registration, location start and EventBus
     * subscriptions as the second part of onCreate.
     */
    private void initCityAndEvents() {
        app = ZzApp.getInstance();
        app.getCity().id = "1";
        app.getCity().name = "广州";
        app.getCity().provinceId = "0";
        app.getCity().cityId = "0";
        mCurrentCity.setText(app.getCity().name);
        CityStore.getInstance().setProvinceId("0");
        CityStore.getInstance().setCityId("0");
        CityStore.getInstance().setDistrictId("1");

        if (!CityDaoHelper.getInstance().isEmpty()) {
            CityBean cityBean = (CityBean) CityDaoHelper.getInstance().findAll().get(0);
            if (cityBean != null) {
                mCurrentCity.setText(app.getCity().name);
            }
        }

        initRecyclerView(mRecomListRecyclerView);
        mRecomListRecyclerView.c().setBackgroundColor(Color.TRANSPARENT);

        IntentFilter it = new IntentFilter();
        it.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, it);

        UserSession.getInstance(getActivity()).refresh();

        if (NetworkUtils.isNetworkAvailable(getActivity(), false)) {
            LocationManager.getInstance().startLocation();
        }

        if (app.getCity().name != null && app.getCity().id != null) {
            mCurrentCity.setText(app.getCity().name);
        }

        LocationHelper.getInstance(getActivity()).start();

        EventBus.getInstance().register(this, "index_eventsource", 260);
        EventBus.getInstance().register(this, "location_eventsource", 1025);
    }

    /** 设置默认城市为广州 */
    private void resetDefaultCity() {
        app.getCity().id = "1";
        app.getCity().name = "广州";
        app.getCity().provinceId = "0";
        app.getCity().cityId = "0";
        mCurrentCity.setText(app.getCity().name);
        CityStore.getInstance().setProvinceId("0");
        CityStore.getInstance().setCityId("0");
        CityStore.getInstance().setDistrictId("1");
    }

    /** 延迟加载商家列表，无网络时显示无网络状态 */
    private void loadCityIndex() {
        // With an empty city id nothing is posted and no state changes; offline, the no-network
        // state is shown instead.
        if (NetworkUtils.isNetworkAvailable(getActivity(), false)) {
            if (!TextUtils.isEmpty(app.getCity().id)) {
                // The list load is deferred by 200 through the handler field rather than run in
                // this call.
                handler.postDelayed(new ListLoadRunnable(this), 200);
            }
        } else {
            setLoadState(LoadState.NO_NETWORK);
        }
    }

    private void loadIndexData(String cityId) {
        // Offline, this sends nothing and shows no state; the no-network state comes from
        // loadCityIndex, which each caller runs right after.
        if (NetworkUtils.isNetworkAvailable(getActivity(), false)) {
            // This local named handler hides the handler field inside this block.
            IndexCallback handler = IndexCallback.getInstance();
            RequestParams params = new RequestParams();
            params.c("_c", "zz");
            params.c("_a", "indexBase");
            params.c("city", cityId);
            // Task id 5377 routes the reply to the home-data case of onResponse, which casts its
            // data to MerchantHomeData.
            NetTask netTask = new NetTask(5377, ApiConfig.apiPath,
                    params, this, handler);
            netTask.method = HttpRequest.HttpMethod.GET;
            RequestDispatcher.getInstance().dispatch(netTask);
        }
    }

    /** 有网络时开始定位 */
    private void startLocationIfOnline() {
        if (NetworkUtils.isNetworkAvailable(getActivity(), false)) {
            LocationManager.getInstance().startLocation();
        }
    }

    /** 重新加载用户会话实例 */
    private void reloadSession() {
        UserSession.getInstance(getActivity()).refresh();
    }

    @Override
    public void onUpdate(EventMessage item) {
        // 260 reloads header and list for the current app city with paging reset to page 1; 1025
        // hands its data to MessageDispatcher and needs it to be a String, or the cast throws.
        switch (item.type) {
            case 260:
                if (scrollListener != null) {
                    scrollListener.a(1);
                }

                City city = app.getCity();
                mCurrentCity.setText(city.name);
                loadingMore = false;
                noMoreData = false;
                pageNumber = 1;
                loadIndexData(app.getCity().id);
                loadCityIndex();
                // After the reloads are started, two events (102 and 104, each with data 1) go to
                // publish_eventsource.
                EventBus.getInstance().post(
                        new EventMessage("publish_eventsource",
                                102, Integer.valueOf(1)));
                EventBus.getInstance().post(
                        new EventMessage("publish_eventsource",
                                104, Integer.valueOf(1)));
                break;
            case 1025:
                MessageDispatcher.getInstance().dispatch(this, (String) item.data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bound views belong to rootView, which lives as long as the fragment, so they are
        // unbound only here.
        ButterKnife.unbind(this);

        // Unregistration uses the activity the receiver was registered on in onCreate; the
        // EventBus pairs below mirror the ones registered there.
        if (connectivityReceiver != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
        }
        if (LocationHelper.getInstance(getActivity()).receiver != null)
            getActivity().unregisterReceiver(LocationHelper.getInstance(getActivity()).receiver);

        EventBus.getInstance().unregister(this, "index_eventsource", 260);
        EventBus.getInstance().unregister(this, "location_eventsource", 1025);
    }

    /** 点击搜索框 */
    @OnClick(R.id.id_main_srcbox)
    public void onSearchBoxClick() {
        NewMerchantSearchActivity.launch(getActivity());
    }

    /** 刷新 */
    @Override
    public void onRefresh() {
        mRecomListRecyclerView.i();

        // Resets the same paging state as the city event, so the next list reply replaces the list
        // from page 1.
        loadingMore = false;
        noMoreData = false;
        pageNumber = 1;
        loadIndexData(app.getCity().id);
        loadCityIndex();
        ListUtils.handleRefresh(mRecomListRecyclerView.d, getActivity());
    }
}
