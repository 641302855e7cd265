/*
 * Builds the merchant detail screen: a three-tab pager of shop, information and comment pages, a
 * share button and a bottom toolbar for collect and praise. onCreate inflates and binds the views,
 * and onCreateView returns that same root view and registers three event bus channels, which
 * onDestroy unregisters. Toolbar replies come to onResponse by task id: a zero code updates the
 * collect or praise state, and any other code shows the message. Event type 117 fills the toolbar
 * counts from a MerchantInfo, and type 14345 switches to the comments tab.
 */
package com.calrofen.groupon.core.merchant.details;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.share.ShareManager;
import com.calrofen.groupon.ui.BottomToolBar;
import com.calrofen.groupon.ui.CustomToast;
import com.calrofen.groupon.ui.ShareDialog;

public class MerchantDetailFragment extends BaseFragment implements
        View.OnClickListener, ResponseListener, EventListener {
    @Bind(value = R.id.mer_detail_top_right_selector)
    View mShareSelector;
    @Bind(R.id.ll_publish_bottom_toolbar)
    BottomToolBar bottomToolBar;
    /**
     * Not bound by ButterKnife; onCreate finds it with findViewById on rootView.
     */
    ViewPager viewPager;
    private String targetId;//商家id
    private Context context;
    /**
     * Inflated once in onCreate with no parent, and returned as is by onCreateView.
     */
    private View rootView;

    /**
     * Filled lazily from MerchantStore on the first click, and stays null while the store has no
     * info.
     */
    private MerchantStore.MerchantInfo merchantInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Inflating and binding in onCreate means the views and pager exist before onCreateView is
        // called.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_merchant_detail, null);
        ButterKnife.bind(this, rootView);

        // The cast requires the host to be MerchantDetailsActivity; any other host throws
        // ClassCastException here.
        targetId = ((MerchantDetailsActivity) context).merchantId;

        // Share clicks go to this fragment's onClick, not to a ButterKnife handler.
        mShareSelector.setOnClickListener(this);

        // The child fragment manager nests the tab pages in this fragment. Page order is shop 0,
        // information 1, comments 2, and onUpdate relies on index 2 being comments.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(),
                com.ogaclejapan.smarttablayout.utils.v4.c_2.a(context)
                        .a(R.string.mer_detail_pager_title1, MerchantShopFragment.class)
                        .a(R.string.mer_detail_pager_title2, MerchantInformationFragment.class)
                        .a(R.string.mer_detail_pager_title3, MerchantCommentFragment.class)
                        .a());
        viewPager = (ViewPager) rootView.findViewById(R.id.mer_detail_viewpage);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = (SmartTabLayout) rootView.findViewById(R.id.mer_detail_topbar_viewpagertab);
        viewPagerTab.a(viewPager);


        bottomToolBar.setType(1);
        // This fragment is the toolbar's request listener, and onResponse handles task ids 5906
        // and 6147.
        bottomToolBar.setRequestListener(this);
        bottomToolBar.setTargetId(targetId);
        bottomToolBar.setScrollToCommentListener(new ScrollToCommentTabListener(this));
    }

    /**
     * 这里提供返回的视图
     */
    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each channel and type pair registered here is unregistered with the same values in
        // onDestroy.
        EventBus.getInstance().register(this, "video_pick", 105);
        EventBus.getInstance().register(this, "mer_information_eventsource", 117);
        EventBus.getInstance().register(this, "start_publish", 14345);
        return rootView;
    }


    /**
     * Repeats onCreate's setup without inflating or binding, but builds the pager on
     * getFragmentManager() instead of the child manager.
     */
    private void setupViews() {

        targetId = ((MerchantDetailsActivity) context).merchantId;

        mShareSelector.setOnClickListener(this);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getFragmentManager(),
                com.ogaclejapan.smarttablayout.utils.v4.c_2.a(context)
                        .a(R.string.mer_detail_pager_title1, MerchantShopFragment.class)
                        .a(R.string.mer_detail_pager_title2, MerchantInformationFragment.class)
                        .a(R.string.mer_detail_pager_title3, MerchantCommentFragment.class)
                        .a());
        viewPager = (ViewPager) rootView.findViewById(R.id.mer_detail_viewpage);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = (SmartTabLayout) rootView.findViewById(R.id.mer_detail_topbar_viewpagertab);
        viewPagerTab.a(viewPager);


        bottomToolBar.setType(1);
        bottomToolBar.setRequestListener(this);
        bottomToolBar.setTargetId(targetId);
        bottomToolBar.setScrollToCommentListener(new ScrollToCommentTabListener(this));

    }

    /**
     * Repeats only the share click and pager part of that setup, with no merchant id or toolbar.
     */
    private void initPager() {

        mShareSelector.setOnClickListener(this);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getFragmentManager(),
                com.ogaclejapan.smarttablayout.utils.v4.c_2.a(context)
                        .a(R.string.mer_detail_pager_title1, MerchantShopFragment.class)
                        .a(R.string.mer_detail_pager_title2, MerchantInformationFragment.class)
                        .a(R.string.mer_detail_pager_title3, MerchantCommentFragment.class)
                        .a());
        viewPager = (ViewPager) rootView.findViewById(R.id.mer_detail_viewpage);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = (SmartTabLayout) rootView.findViewById(R.id.mer_detail_topbar_viewpagertab);
        viewPagerTab.a(viewPager);
    }

    @OnClick(R.id.mer_detail_item_back)
    public void back() {
        this.getActivity().finish();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Read from the store at the first click rather than in onCreate; if the store has no info
        // yet, sharing does nothing.
        if (merchantInfo == null) {
            merchantInfo = MerchantStore.getInstance().info;
        }
        super.onClick(view);
        switch (view.getId()) {
            //分享
            case R.id.mer_detail_top_right_selector:
                if (merchantInfo != null) {
                    // The share text has three lines: the formatted price, the formatted share
                    // title and the introduction. The link is merchantUrl with the merchant id
                    // appended, so an id of 42 gives merchantUrl + "42".
                    String num = String.format(context.getResources().getString(R.string.mer_detail_price_format_text), merchantInfo.price);
                    String share_text = String.format(
                            context.getResources().getString(R.string.merchant_share_text_format), merchantInfo.shareTitle);
                    String shareContent = num + "\n" + share_text + "\n" + merchantInfo.introduction;
                    ShareManager.getInstance(context).shareToPlatformsCleanText(this.getActivity(),
                            merchantInfo.name,
                            shareContent,
                            merchantInfo.shareImage,
                            ApiConfig.merchantUrl + targetId);
                    // The dialog opens after the share content is handed to ShareManager.
                    new ShareDialog(getActivity()).show();
                }
                break;
        }
    }

    /**
     * 处理返回值
     */
    @Override
    public final void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        switch (result.taskId) {
            // 收藏
            case 5906:
                if (result.code == 0) {
                    // A collect state of 0 leads to collectSuccess, and any other state to
                    // collectDelete, so one task id serves both.
                    if (bottomToolBar.getCollectState() == 0) {
                        bottomToolBar.collectSuccess();
                    } else {
                        bottomToolBar.collectDelete();
                    }
                } else {
                    CustomToast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
                }
                break;
            case 6147:
                if (result.code == 0) {
                    bottomToolBar.praiseSuccess();
                } else {
                    CustomToast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here rather than in onDestroyView keeps the bound fields set for the
        // fragment's whole life.
        ButterKnife.unbind(this);
        EventBus.getInstance().unregister(this, "video_pick", 105);
        EventBus.getInstance().unregister(this, "mer_information_eventsource", 117);
        EventBus.getInstance().unregister(this, "start_publish", 14345);
        // Clears the shared MerchantStore, which the share click and the goods screen also read.
        MerchantStore.getInstance().clear();
    }

    @Override
    public void onUpdate(EventMessage message) {
        if (message.type == 117) {
            // Type 117 must carry a MerchantInfo, and its counts and status flags go straight to
            // the toolbar.
            MerchantStore.MerchantInfo info = (MerchantStore.MerchantInfo) message.data;
            bottomToolBar.setCollectCount(info.collectCount, info.collectStatus);
            bottomToolBar.setLoveCount(info.loveCount, info.loveStatus);
            bottomToolBar.setCommentCount(info.commentCount);
            bottomToolBar.setMerchantName(info.name);
        } else if (message.type == 14345) {
            // Index 2 is the comments tab, and true animates the change.
            viewPager.setCurrentItem(2, true);
        }
    }
}
