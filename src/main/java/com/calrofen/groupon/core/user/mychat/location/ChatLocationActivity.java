/*
 * Shows a map where the user either picks a nearby canteen to send as a location or only views a
 * location passed in. With the isShow extra true, the default, the map follows the device's
 * location fix. A half-screen list below pages through nearby canteens loaded by CanteenLoader and
 * delivered in onResponse. Pressing send requests a map screenshot, and onMapScreenShot saves it
 * as a JPEG and returns the selected canteen and the image path as the activity result. With
 * isShow false the list and buttons are hidden, and the map marks the lat/lng extras beside the
 * device's position.
 */
package com.calrofen.groupon.core.user.mychat.location;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.e_2;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.common.bean.canteen.CanteenListBean;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.core.publish.CanteenLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatLocationActivity extends BaseActivity
        implements AMapLocationListener, AMap.OnMapScreenShotListener, LocationSource {

    @Bind(R.id.chat_location_map)
    MapView chatLocationMap;

    @Bind(R.id.comment_recycler_view)
    UltimateRecyclerView mCommentRecyclerView;
    @Bind(R.id.chat_map_cancle)
    TextView chatMapCancle;
    @Bind(R.id.chat_map_send)
    TextView chatMapSend;

    private AMap aMap;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationClientOption;
    ChatMapLocationRecyclerAdapter chatMapAdapter;
    private String saveDir;
    /**
     * Set from the isShow extra; it chooses pick mode (true) or view-only mode (false) in initMap
     * and onLocationChanged.
     */
    private boolean shouldShow;
    /**
     * Coordinates of the location to show in view-only mode; both are 0 when the extras are
     * missing.
     */
    private double lat;
    private double lng;
    /**
     * Latest device position, null until the first location fix; the locate button reads it.
     */
    LatLng latLng;

    /**
     * Page asked of CanteenLoader; it starts at 1 and LoadMoreListener adds one before each
     * further request, so the first load-more asks for page 2.
     */
    int currentPage = 1;
    /**
     * Tells onResponse whether to append the received page or replace the list; it is false for
     * the first request and LoadMoreListener sets it to true.
     */
    boolean isLoadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_location);
        ButterKnife.bind(this);
        // Without extras the defaults put the activity in pick mode at coordinates 0,0.
        shouldShow = getIntent().getBooleanExtra("isShow", true);
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        initMap(savedInstanceState);
    }

    private void initMap(Bundle savedInstanceState) {
        // The first page is requested before the map is set up; the answer arrives later through
        // onResponse.
        CanteenLoader.getInstance().loadNearbyCanteens(this, currentPage);
        // MapView must receive onCreate with the saved state before getMap is used, and it must
        // receive the lifecycle calls forwarded further down.
        chatLocationMap.onCreate(savedInstanceState);
        aMap = chatLocationMap.getMap();
        // With this activity as the location source, enabling my-location makes the map call
        // activate, which starts the location client.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });

        // View-only mode hides the list and both buttons, leaving the map and the locate view.
        if (!shouldShow) {
            mCommentRecyclerView.setVisibility(View.GONE);
            chatMapCancle.setVisibility(View.GONE);
            chatMapSend.setVisibility(View.GONE);
        } else {
            mCommentRecyclerView.setVisibility(View.VISIBLE);
        }


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCommentRecyclerView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Half the screen height from DensityUtils; for example, a screen 1920 pixels high gives a
        // list 960 pixels tall.
        layoutParams.height = DensityUtils.screenHeight / 2;
        mCommentRecyclerView.setLayoutParams(layoutParams);
        mCommentRecyclerView.a(new LinearLayoutManager(this));
        chatMapAdapter = new ChatMapLocationRecyclerAdapter();
        mCommentRecyclerView.a(chatMapAdapter);
        // LoadMoreListener raises currentPage and requests the next page.
        mCommentRecyclerView.a(new LoadMoreListener(this));
        mCommentRecyclerView.a(new ChatLocationRefreshListener(this));

        mCommentRecyclerView.a(new e_2(
                mCommentRecyclerView.b,
                new ChatLocationItemListener(this))
        );
    }

    /**
     * Repeats the map setup from initMap without the canteen request or the list setup.
     */
    private void initMapOnly(Bundle savedInstanceState) {
        chatLocationMap.onCreate(savedInstanceState);
        aMap = chatLocationMap.getMap();
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
    }

    /**
     * Clears every overlay first, so this must run before showStartMarker adds the device marker;
     * it then zooms to level 16 on the point.
     */
    void showCenterMarker(LatLng latLng) {
        aMap.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker_light_red));
        // An anchor of 0.5,0.5 puts the centre of the icon on the coordinate, not its bottom edge.
        markerOptions.anchor(0.5f, 0.5f);
        aMap.addMarker(markerOptions);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client so no further fixes reach a destroyed activity,
        // then releases the map view.
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        chatLocationMap.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        chatLocationMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        chatLocationMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        chatLocationMap.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Each fix redraws the markers from scratch. The overlays are cleared. Pick mode then only
        // re-centres on the device at zoom 16, while view-only mode marks the passed point and
        // centres on it at zoom 15. Last of all the device marker is added.
        if (aMapLocation != null) {
            latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            aMap.clear();
            if (shouldShow) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
            } else {
                LatLng latLng1 = new LatLng(lat, lng);
                showCenterMarker(latLng1);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng1, 15f));
            }
            // Added after both clear calls so neither of them removes it.
            showStartMarker(latLng);

        }
    }

    void showStartMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_start));
        markerOptions.anchor(0.5f, 0.5f);
        aMap.addMarker(markerOptions);

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The client is created once, so repeated activation keeps a single client, which is set
        // to high accuracy and delivers its fixes to onLocationChanged.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationClientOption);
            locationClient.startLocation();
        }

    }

    @Override
    public void deactivate() {
    }

    private void takeScreenshot() {
        // The screenshot arrives asynchronously in onMapScreenShot, with this activity as the
        // listener.
        aMap.getMapScreenShot(this);
    }

    // Saves the map screenshot and returns it together with the selected place.
    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // The file name is the current time to the second, fourteen digits followed by .jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        saveDir = com.calrofen.groupon.core.user.mychat.chat.ChatFilePaths.getInstance().getImageDir();

        File dirs = new File(saveDir);
        // Creates the folder and any missing parents before the stream is opened.
        if (!dirs.exists())
            dirs.mkdirs();
        final File file = new File(saveDir + dateFormat.format(new Date()) + ".jpg");

        FileOutputStream fos = null;
        // If the file can't be opened the method returns, the activity stays open and no result is
        // set.
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // JPEG quality is 30 on the 0–100 scale; a false return marks failed compression, and then
        // no result is sent.
        boolean b = bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
        // The stream is closed whether or not compression succeeded; an error while closing is
        // only logged.
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A successful compress returns RESULT_OK with the selected canteen and the image's
        // absolute path. getSelectedItem needs at least one canteen in the list.
        if (b) {
            Intent i = new Intent();
            i.putExtra("location", chatMapAdapter.getSelectedItem());
            i.putExtra("image", file.getAbsolutePath());
            setResult(RESULT_OK, i);
            finish();
        }


    }

    @OnClick({R.id.map_location, R.id.chat_map_cancle, R.id.chat_map_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_location:
                // latLng is set only by a location fix, so nothing happens until one has arrived.
                if (latLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
                }
                break;

            case R.id.chat_map_cancle:
                finish();
                break;

            case R.id.chat_map_send:
                // Send does not finish the activity here; onMapScreenShot does so once the image
                // has been written.
                takeScreenshot();
                break;
        }
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        // A non-zero code shows the server message in a snackbar and leaves the list as it is.
        if (result.code != 0) {
            Snackbar.make(mCommentRecyclerView, result.message, Snackbar.LENGTH_SHORT).show();
        } else {
            switch (result.taskId) {
                case 769:
                    // This task's data is a CanteenListBean; load-more pages are appended to the
                    // adapter, and any other response replaces the list.
                    CanteenListBean listBean = (CanteenListBean) result.data;
                    if (isLoadingMore) {
                        chatMapAdapter.appendItems(listBean.canteens);
                    } else {
                        chatMapAdapter.setItems(listBean.canteens);
                    }
                    if (listBean.canteens.size() > 0) {
                        mCommentRecyclerView.h();
                    } else {
                        mCommentRecyclerView.j();
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
