/*
 * Receives AMap location results, turns each into a City stored with ZzApp.setCityInfo, and posts
 * an EventMessage on location_eventsource with code 1025 and the city name. A successful fix
 * records the coordinates in latitude and longitude and builds a display address. A failed one
 * stores and posts 广州 with zero coordinates and shows a toast. A null result changes nothing.
 */
package com.calrofen.groupon.core.merchant.location;

import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.ui.CustomToast;

public final class LocationReceiver implements AMapLocationListener {
    public ZzApp app;
    /**
     * Replaced with a new City on each non-null result.
     */
    public City info;
    /**
     * 经纬度
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    @Override
    public final void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only error code 0 takes the success path.
            if (amapLocation.getErrorCode() == 0) {

                //获取纬度
                latitude = amapLocation.getLatitude();
                //获取经度
                longitude = amapLocation.getLongitude();
                //获取address
                Bundle bundle = amapLocation.getExtras();
                String address = "";
                // A null address, or one shorter than two characters, leaves address empty.
                if (amapLocation.getAddress() != null && amapLocation.getAddress().length() > 1) {
                    // i is where the city name starts in the address, and -1 when there is no city
                    // or the address does not contain it.
                    int i = amapLocation.getCity() != null ? amapLocation.getAddress().indexOf(amapLocation.getCity()) : -1;
                    if (amapLocation.getCity() != null && i >= 0) {
                        // When the desc extra holds at least four space-separated parts, the
                        // first part is dropped and the next three form the shown address.
                        String desc = bundle != null ? bundle.getString("desc") : null;
                        String[] detailList = desc != null ? desc.split(" ") : new String[0];
                        if (detailList.length >= 4) {
                            // E.g. desc "A B C D E" gives "当前位置: B C D".
                            address = "当前位置: " + detailList[1] + " " + detailList[2] + " " + detailList[3];
                        } else {
                            // Fewer than four parts fall back to the full address.
                            address = "当前位置: " + amapLocation.getAddress();
                        }

                    } else {
                        address = "当前位置: " + amapLocation.getAddress();
                    }
                }

                // Removes every 市 from the city name, so 广州市 becomes 广州. A fix without a city posts
                // null, which the city lookup answers with no city.
                String city = amapLocation.getCity() != null ? amapLocation.getCity().replace("市", "") : null;

                info = new City();
                info.cityName = city;
                // String.valueOf gives e.g. "23.12" for 23.12.
                info.latitude = String.valueOf(latitude);
                info.longitude = String.valueOf(longitude);
                // lat and lng hold the same strings as latitude and longitude.
                info.lat = info.latitude;
                info.lng = info.longitude;
                // Stored before the event is posted.
                ZzApp.getInstance().setCityInfo(info);

                //定位结果描述（未输出）
                new StringBuilder("AMapLocation:").append(city).append(",rawLocation:").append(address);

                // The payload is the stripped city name, e.g. 广州, or null.
                EventBus.getInstance().post(new EventMessage("location_eventsource", 1025, city));

            } else {
                //定位失败
                new StringBuilder("location Error, ErrCode:").append(amapLocation.getErrorCode())
                        .append(", errInfo:").append(amapLocation.getErrorInfo());
                // The latitude and longitude fields are not touched here, so LocationManager keeps
                // returning the last successful fix or 0.0.
                info = new City();
                info.cityName = "广州";
                info.longitude = "0";
                info.latitude = "0";
                info.lat = info.latitude;
                info.lng = info.longitude;
                ZzApp.getInstance().setCityInfo(info);
                // Same source and code as the success event, with 广州 as payload.
                EventBus.getInstance().post(new EventMessage("location_eventsource", 1025, "广州"));
                CustomToast.makeText(ZzApp.getContext(), "定位失败，请手动更换城市", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private double getLatitude() {
        return latitude;
    }

    private double getLongitude() {
        return longitude;
    }

}
