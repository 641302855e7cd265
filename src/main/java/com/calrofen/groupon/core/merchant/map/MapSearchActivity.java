/*
 * Map screen that plots merchants of the current city. onCreate adds an AMap MapView, centres it
 * on the device location when one is known, and requests page 1 of zz/indexMerchant. onResponse
 * adds a marker for every merchant with parsable coordinates and stores the MerchantItem on the
 * marker, so onInfoWindowClick can open that merchant's details. The "more" button advances page
 * and requests again, and markers from later pages are added beside the earlier ones. page and
 * merchants carry state between requests and replies; the activity forwards its lifecycle calls to
 * the MapView.
 */
package com.calrofen.groupon.core.merchant.map;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.common.bean.merchant.MerchantItem;
import com.calrofen.groupon.common.bean.merchant.MerchantListBean;
import com.calrofen.groupon.common.share.IndexCallback;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;
import com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity;
import com.calrofen.groupon.ui.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找店：在地图上标出当前城市离定位点最近的商家（zz/indexMerchant，按距离排序的第一页），
 * 点击标注的信息窗打开商家详情；"下一批"加载下一页。
 */
public class MapSearchActivity extends BaseActivity implements AMap.OnInfoWindowClickListener {

    /**
     * Task id used to pick this screen's reply out of onResponse.
     */
    private static final int TASK_MERCHANTS = 257;

    private MapView mapView;
    private TextView countText;
    /**
     * Page to request next; it is incremented before a "more" request and rolled back when that
     * request fails.
     */
    private int page = 1;
    /** 已标在地图上的商家，与标注的 object 对应 */
    final List<MerchantItem> merchants = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        findViewById(R.id.iv_map_search_back).setOnClickListener(this);
        findViewById(R.id.tv_map_search_more).setOnClickListener(this);
        countText = (TextView) findViewById(R.id.tv_map_search_count);

        // The MapView is created in code and added to the container. mapView.onCreate receives the
        // saved state, as the map library requires, before the map is configured.
        mapView = new MapView(this);
        ((FrameLayout) findViewById(R.id.fl_map_search_container)).addView(mapView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.onCreate(savedInstanceState);
        mapView.getMap().setOnInfoWindowClickListener(this);

        // Zooms to level 14 around the device; with no location the camera is moved later to the
        // first merchant of page 1.
        LatLng here = location();
        if (here != null) {
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(here, 14));
        }
        requestMerchants();
    }

    /** 定位到的位置，未定位时为 null */
    private static LatLng location() {
        // A missing location object, unparsable strings and the 0,0 position all lead to null, so
        // callers need only one check.
        City info = ZzApp.getInstance().getLocationInfo();
        if (info == null) {
            return null;
        }
        LatLng latLng = parse(info.latitude, info.longitude);
        // 定位失败时坐标为 0
        return latLng == null || (latLng.latitude == 0 && latLng.longitude == 0) ? null : latLng;
    }

    /**
     * Parses latitude then longitude. A null string throws NullPointerException and bad text
     * throws NumberFormatException; both return null. For example ("31.2","121.4") gives
     * LatLng(31.2,121.4), while ("","121.4") gives null.
     */
    static LatLng parse(String latitude, String longitude) {
        try {
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    private void requestMerchants() {
        City info = ZzApp.getInstance().getLocationInfo();
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "indexMerchant");
        // getCity() is dereferenced directly, so a current city has to be set before this screen
        // requests.
        params.c("city", ZzApp.getInstance().getCity().id);
        params.c("lng", info != null && info.longitude != null ? info.longitude : "");
        params.c("lat", info != null && info.latitude != null ? info.latitude : "");
        params.c("page", String.valueOf(page));
        // This activity is the listener, and IndexCallback parses the reply; the cast in
        // onResponse expects that parse to yield a MerchantListBean.
        NetTask task = new NetTask(TASK_MERCHANTS, ApiConfig.apiPath, params, this, IndexCallback.getInstance());
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    @Override
    public void onResponse(ResponseResult response) {
        super.onResponse(response);
        // Ignores other tasks and any reply that arrives after onDestroy has nulled mapView.
        if (response.taskId != TASK_MERCHANTS || mapView == null) {
            return;
        }
        MerchantListBean list = (MerchantListBean) response.data;
        if (list == null || list.code != 0) {
            // Undoes the increment made by the "more" click so the next tap retries the same page;
            // page 1 is never decremented, and a failure on page 3 leaves page 2.
            if (page > 1) {
                page--;
            }
            CustomToast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty page shows the no-more toast and leaves page advanced, so another tap asks for
        // the page after it.
        if (list.items.isEmpty()) {
            CustomToast.makeText(this, getString(R.string.merchant_map_no_more), Toast.LENGTH_SHORT).show();
            return;
        }
        AMap map = mapView.getMap();
        LatLng first = null;
        for (MerchantItem item : list.items) {
            // Items whose coordinates are missing or unparsable get no marker and are not added to
            // merchants.
            LatLng position = parse(item.lat, item.lng);
            if (position == null) {
                continue;
            }
            Marker marker = map.addMarker(new MarkerOptions().position(position).title(item.name)
                    .snippet(item.address));
            // The item rides on the marker, so the info-window click needs no lookup.
            marker.setObject(item);
            merchants.add(item);
            if (first == null) {
                first = position;
            }
        }
        // Shows the running total of plotted merchants across all pages, not the size of this
        // page.
        countText.setText(String.format(getString(R.string.merchant_map_count), merchants.size()));
        // Recentres only for page 1 and only without a device location, because onCreate already
        // centred on the device otherwise.
        if (first != null && (page == 1 && location() == null)) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 14));
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Markers that carry no MerchantItem are ignored.
        Object item = marker.getObject();
        if (item instanceof MerchantItem) {
            MerchantDetailsActivity.start(this, ((MerchantItem) item).id);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_map_search_back:
                finish();
                break;
            case R.id.tv_map_search_more:
                // Increments first; onResponse decrements again if this request fails.
                page++;
                requestMerchants();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroys the map before super and nulls the field, so late replies are dropped by the
        // check in onResponse.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
