/*
 * Hosts the city editor by adding a ChangeCityFragment to base_container, under a title bar with
 * the change-city title and a visible back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.ChangeCityFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
 * 修改所在城市
 */
public class ChangeCityActivity extends BaseActivity {

    /**
     * Intent extra key for the city data. It is not final, so any reassignment changes the key
     * used by every later lookup.
     */
    public static String EXTRA_CITY_INFO = "city_info";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ChangeCityFragment()).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getResources().getString(R.string.title_change_city));
        titleBar.setVisibilityForBackArea(View.VISIBLE);
    }
}
