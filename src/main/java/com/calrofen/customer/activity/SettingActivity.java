package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.SettingFragment;
import com.calrofen.customer.ui.TitleBarView;

public class SettingActivity extends BaseActivity {

    /**
     * Kept as a field so the fragment added in onCreate stays reachable from the activity.
     */
    private SettingFragment settingFragment = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingFragment = new SettingFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, settingFragment).commit();

    }

    @Override
    public void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setVisibilityForBackArea(View.VISIBLE);
        // Settings has no right-hand action, so that area of the title bar is hidden.
        titleBarView.setRightAreaInvisibility();
        titleBarView.setTitle(getResources().getString(R.string.title_setting));
    }
}
