/*
 * Lazily created single instance that owns the AMap location client. startLocation sets up a
 * one-shot, high-accuracy fix with address lookup and reports through a new LocationReceiver.
 * getLatitude and getLongitude read that receiver's fields, so they need startLocation to have run
 * first.
 */
package com.calrofen.groupon.core.merchant.location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.calrofen.groupon.base.CityStore;
import com.calrofen.groupon.base.ZzApp;

/**
 * 高德定位管理（单例）
 */
public class LocationManager {
    private static LocationManager instance = null;
    private AMapLocationClient mLocationClient = null;
    private LocationReceiver mLocationListener = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * True until the first client start.
     */
    private boolean needsStart = true;

    public static LocationManager getInstance() {
        // Double-checked: the lock is taken only while instance is still null.
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    public final void startLocation() {

        // A client is started when needsStart is true or when the current city id equals the
        // located one. E.g. after a first start, while the current city differs from the located
        // city, calls do nothing.
        if (!needsStart && !CityStore.getInstance().getCurrentCityId().equals(ZzApp.getInstance().getLocationInfo().cityId)) {
            needsStart = false;
        } else {
            if (mLocationClient != null) {
                // The old client is released before its reference is replaced.
                mLocationClient.onDestroy();
            }
            //初始化定位
            mLocationClient = new AMapLocationClient(ZzApp.getContext());
            //设置定位回调监听
            mLocationListener = new LocationReceiver();
            mLocationClient.setLocationListener(mLocationListener);
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置只定位一次
            mLocationOption.setOnceLocation(true);
            //已开启时保持获取最新的定位结果
            if (mLocationOption.isOnceLocationLatest()) {
                mLocationOption.setOnceLocationLatest(true);
            }
            //设置强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            //不允许模拟位置
            mLocationOption.setMockEnable(false);
            //定位间隔，单位是毫秒
            mLocationOption.setInterval(2000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
            needsStart = false;
        }
    }

    public final double getLatitude() {
        // Stays 0.0 until a successful fix, and keeps the last good value after a failed one.
        return mLocationListener.latitude;
    }

    public final double getLongitude() {
        return mLocationListener.longitude;
    }

}
