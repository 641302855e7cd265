/*
 * Reacts to a row being chosen in the location list: it reads the adapter's selected canteen,
 * builds an AMap LatLng from its coordinates, centres a marker there, then redraws the start
 * marker.
 */
package com.calrofen.groupon.core.user.mychat.location;

import com.amap.api.maps2d.model.LatLng;
import com.marshalchen.ultimaterecyclerview.e_2;
import com.calrofen.groupon.common.bean.canteen.CanteenBean;

//点击选中地图位置
final class ChatLocationItemListener implements e_2.a_2 {
    final ChatLocationActivity activity;

    ChatLocationItemListener(ChatLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int i) {
        // The canteen comes from the adapter's selection, not from the int argument, which is
        // ignored.
        CanteenBean canteen = activity.chatMapAdapter.getSelectedItem();
        LatLng latLng = new LatLng(canteen.latitude, canteen.longitude);
        activity.showCenterMarker(latLng);
        // This passes activity.latLng, not the local latLng, and runs after showCenterMarker.
        activity.showStartMarker(activity.latLng);
    }
    @Override
    public final void a() {

    }
}
