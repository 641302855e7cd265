package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.MapMarkerFragment;
import com.calrofen.customer.ui.TitleBarView;

/**地图标注页面*/
public class MapMarkerActivity extends BaseActivity {

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new fragment is added on every onCreate, including recreation from saved state.
		getSupportFragmentManager().beginTransaction().add(R.id.base_container, new MapMarkerFragment()).commit();
	}
	
	@Override
	public void configureTitleBar(TitleBarView b) {
		b.setTitle(getResources().getString(R.string.title_location));
		b.setVisibilityForBackArea(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		}
	}
	
	
}
