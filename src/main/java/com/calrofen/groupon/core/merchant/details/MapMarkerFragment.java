/*
 * Shows one marked position on an AMap 2D map, reading the label, latitude and longitude from the
 * hosting activity's intent. The MapView is created in code and added to a container. The fragment
 * lifecycle then drives it: onCreate with the saved state, onResume, onPause, and onDestroy in
 * onDestroyView. If the coordinates fail to parse, the map gets no marker and no camera move.
 */
package com.calrofen.groupon.core.merchant.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;

/**
 * 地图标注：在地图上标出 MapMarkerActivity 给出的位置，标题栏显示标注文字。
 */
public class MapMarkerFragment extends BaseFragment {

    /**
     * Null before onCreateView and after onDestroyView; the lifecycle methods check for this.
     */
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_marker, container, false);
        view.findViewById(R.id.iv_map_marker_back).setOnClickListener(this);
        // A missing or empty label falls back to the default title string, while the marker uses
        // the label as given.
        String label = getActivity().getIntent().getStringExtra(MapMarkerActivity.EXTRA_LABEL);
        ((TextView) view.findViewById(R.id.tv_map_marker_title)).setText(
                TextUtils.isEmpty(label) ? getString(R.string.merchant_map_marker_title) : label);

        mapView = new MapView(getActivity());
        ((FrameLayout) view.findViewById(R.id.fl_map_marker_container)).addView(mapView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must run before getMap is used, and it receives the fragment's saved state.
        mapView.onCreate(savedInstanceState);
        LatLng position = parse(getActivity().getIntent().getStringExtra(MapMarkerActivity.EXTRA_LATITUDE),
                getActivity().getIntent().getStringExtra(MapMarkerActivity.EXTRA_LONGITUDE));
        if (position != null) {
            AMap map = mapView.getMap();
            map.addMarker(new MarkerOptions().position(position).title(label));
            // Centres the camera on the marker at zoom level 16.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
        }
        return view;
    }

    /** 经纬度字符串转为 LatLng，无法解析时为 null */
    static LatLng parse(String latitude, String longitude) {
        try {
            // Double.parseDouble throws NullPointerException for a missing extra and
            // NumberFormatException for bad text; both give null, so ('30.5', 'x') gives null.
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_map_marker_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
            // Nulling the field stops a later onResume or onPause from calling a destroyed
            // MapView.
            mapView = null;
        }
    }
}
