/*
 * Opens a screen that marks one labelled point on a map. The static start method packs the
 * longitude, latitude and label into an Intent as string extras, and onCreate hosts a
 * MapMarkerFragment in the base container.
 */
package com.calrofen.groupon.core.merchant.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**地图标注页面*/
public class MapMarkerActivity extends BaseActivity {

	/**
	 * These keys name the Intent extras that start fills; any reader of the coordinates must use
	 * the same keys and get the values back as strings.
	 */
	public static final String EXTRA_LONGITUDE = "longitude";
	public static final String EXTRA_LATITUDE = "latitude";
	public static final String EXTRA_LABEL = "label";

	/** 在地图上标出 (longitude, latitude)，标注文字为 label */
	public static void start(Context context, String longitude, String latitude, String label) {
		// The coordinates stay strings here and are never parsed or range-checked before launch.
		Intent intent = new Intent(context, MapMarkerActivity.class);
		intent.putExtra(EXTRA_LONGITUDE, longitude);
		intent.putExtra(EXTRA_LATITUDE, latitude);
		intent.putExtra(EXTRA_LABEL, label);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new fragment is added only on first creation; on recreation the restored fragment is kept.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.base_container, new MapMarkerFragment()).commit();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		}
	}
	
	
}
