/*
 * Stands in for com.amap.api.location.AMapLocationClient of the AMap location SDK 4.0.0 (the real jar
 * stays on the class path for every other class: AMapLocation, AMapLocationClientOption,
 * AMapLocationListener). The real client cannot run under Robolectric: its GPS part calls
 * LocationManager.addGpsStatusListener, which throws "GpsStatus APIs not supported", and it never
 * calls back. This class, compiled into the build's classes (ahead of the jar on the class path),
 * takes its place and answers as a device would, on the main thread a moment (LOCATE_MS) after the
 * start: with the device's last known position (android.location.LocationManager, providers gps
 * then network), or, when the device has none, with the SDK's failure code 12 (no location), after
 * which the app falls back to 广州.
 * Android gives no city for a position (the AMap server does); the city, address and the SDK's
 * "desc" extra are taken from the position's extras under those names when present.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    /** 一次定位所用的时间（毫秒） */
    static final long LOCATE_MS = 1000;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** 一次定位：结果在主线程回调给监听器 */
    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) {
                    return;
                }
                if (option == null || option.isOnceLocation()) {
                    started = false;
                }
                listener.onLocationChanged(locate());
            }
        }, LOCATE_MS);
    }

    /** 停止定位：未到的结果不再回调 */
    public void stopLocation() {
        started = false;
    }

    /** 销毁：停止定位并放开监听器 */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        Location last = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last == null) {
                    last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException e) {
                last = null;
            }
        }
        if (last == null) {
            AMapLocation failed = new AMapLocation("");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            failed.setErrorInfo("no location");
            return failed;
        }
        AMapLocation result = new AMapLocation(last);
        Bundle extras = last.getExtras() != null ? last.getExtras() : new Bundle();
        result.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        result.setCity(extras.getString("city", ""));
        result.setAddress(extras.getString("address", ""));
        result.setExtras(extras);
        return result;
    }
}
