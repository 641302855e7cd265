/*
 * Hosts the birthday editor by adding a ChangeBirthdayFragment to base_container. The title bar
 * gets a back area, a title and a save button.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.ChangeBirthdayFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
 * 修改生日
 */
public class ChangeBirthdayActivity extends BaseActivity {

    /**
     * Intent extra key for the birthday data. It is not final, so any reassignment changes the key
     * callers must use.
     */
    public static String EXTRA_BIRTHDAY_INFO = "birthday_info";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ChangeBirthdayFragment()).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setVisibilityForBackArea(View.VISIBLE);
        titleBar.setTitle(getResources().getString(R.string.title_change_birthday));
        // Unlike most of these screens, the bar also shows a save button for confirming the new
        // birthday.
        titleBar.setSaveButtonShow();
    }
}
