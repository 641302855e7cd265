/*
 * Fills the shop page from a MerchantInfo, taken either from the event on
 * mer_information_eventsource type 117 or from MerchantStore's info when the view is created. The
 * fragment registers for the event in onCreate and unregisters in onDestroy, so an update can
 * arrive before or after the view exists. bind ignores updates until rootView is set. Taps on the
 * address and goods-more views read MerchantStore's info, not the last event, and open the map or
 * dish screen.
 */
package com.calrofen.groupon.core.merchant.details;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.merchant.GoodsItem;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.ImageLoader;

/**
 * 商家详情的"店铺"页：图片、名称、评分、人均、地址（点击看地图）、电话和菜品（点击看全部菜品）。
 * 数据来自详情页的 mer_information_eventsource 117 或已加载的 MerchantStore。
 */
public class MerchantShopFragment extends BaseFragment implements EventListener {

    /**
     * Null until onCreateView runs, and bind returns early while it is null.
     */
    private View rootView;
    /**
     * bind fills its images list in place.
     */
    private MerchantDetailsGalleryAdapter galleryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the fragment receives 117 for its whole
        // life, not only while its view exists.
        EventBus.getInstance().register(this, "mer_information_eventsource", 117);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_merchant_shop, container, false);
        RecyclerView gallery = (RecyclerView) rootView.findViewById(R.id.rv_merchant_shop_gallery);
        gallery.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        galleryAdapter = new MerchantDetailsGalleryAdapter(getActivity());
        gallery.setAdapter(galleryAdapter);
        rootView.findViewById(R.id.tv_merchant_shop_address).setOnClickListener(this);
        rootView.findViewById(R.id.tv_merchant_shop_goods_more).setOnClickListener(this);
        // Info that loaded before this view existed is shown at once.
        if (MerchantStore.getInstance().info != null) {
            bind(MerchantStore.getInstance().info);
        }
        return rootView;
    }

    private void bind(MerchantStore.MerchantInfo info) {
        if (rootView == null) {
            return;
        }
        // Cleared first so repeated binds do not pile up images.
        galleryAdapter.images.clear();
        // Prefers the image list, falls back to the single imageUrl, and leaves the gallery empty
        // when neither is present.
        if (!info.images.isEmpty()) {
            galleryAdapter.images.addAll(info.images);
        } else if (!TextUtils.isEmpty(info.imageUrl)) {
            galleryAdapter.images.add(info.imageUrl);
        }
        galleryAdapter.notifyDataSetChanged();
        ((TextView) rootView.findViewById(R.id.tv_merchant_shop_name)).setText(info.name);
        float score = 0f;
        try {
            // An empty score or one that will not parse shows 0 stars; for example, '3.5' gives
            // 3.5.
            score = TextUtils.isEmpty(info.score) ? 0f : Float.valueOf(info.score);
        } catch (NumberFormatException e) {
            score = 0f;
        }
        ((RatingBar) rootView.findViewById(R.id.rb_merchant_shop_score)).setRating(score);
        ((TextView) rootView.findViewById(R.id.tv_merchant_shop_price)).setText(
                String.format(getResources().getString(R.string.mer_detail_price_format_text), info.price));
        ((TextView) rootView.findViewById(R.id.tv_merchant_shop_address)).setText(info.address);
        ((TextView) rootView.findViewById(R.id.tv_merchant_shop_phone)).setText(info.phone);
        LinearLayout goods = (LinearLayout) rootView.findViewById(R.id.ll_merchant_shop_goods);
        // Goods rows are rebuilt on each bind, so old rows are removed first, and each GoodsItem
        // then gets one inflated row.
        goods.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (GoodsItem item : info.goodsList) {
            View row = inflater.inflate(R.layout.item_merchant_goods, goods, false);
            ImageLoader.getInstance().displayImage(item.imageUrl,
                    (ImageView) row.findViewById(R.id.iv_merchant_goods), R.drawable.icon_default_bg_c);
            ((TextView) row.findViewById(R.id.tv_merchant_goods_name)).setText(item.name);
            ((TextView) row.findViewById(R.id.tv_merchant_goods_price)).setText(item.price);
            goods.addView(row);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        MerchantStore.MerchantInfo info = MerchantStore.getInstance().info;
        // Nothing can be opened before the detail has loaded.
        if (info == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_merchant_shop_address:
                MapMarkerActivity.start(getActivity(), info.lng, info.lat, info.name);
                break;
            case R.id.tv_merchant_shop_goods_more:
                // Passes the first goods item, or null when the list is empty.
                MerchantDetailDishActivity.launch(getActivity(), info.goodsList.isEmpty() ? null : info.goodsList.get(0));
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdate(EventMessage message) {
        // Both the type and the data class are checked, so other messages on this tag are ignored.
        if (message.type == 117 && message.data instanceof MerchantStore.MerchantInfo) {
            bind((MerchantStore.MerchantInfo) message.data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        EventBus.getInstance().unregister(this, "mer_information_eventsource", 117);
    }
}
