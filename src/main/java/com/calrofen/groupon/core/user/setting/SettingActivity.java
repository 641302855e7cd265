/*
 * Shows SettingFragment in the base_container view, reusing an instance the fragment manager
 * already holds there or adding a new one, and start opens this screen from any Context.
 */
package com.calrofen.groupon.core.user.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class SettingActivity extends BaseActivity {

    /**
     * Kept as a field so the fragment added in onCreate stays reachable from the activity.
     */
    private SettingFragment settingFragment = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking up the container first finds a fragment restored after the activity is
        // recreated, so a second copy is not stacked on top.
        settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentById(R.id.base_container);
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, settingFragment).commit();
        }

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }
}
