/*
 * Screen that shows one page of themes. It reads EXTRA_ALL_THEME from the intent, picks the title
 * text from it, and hosts a single OldThemeFragment in a ViewPager. The fragment is built in grid
 * mode for all themes or in list mode for past themes, and the back icon closes the screen.
 */
package com.calrofen.groupon.core.merchant.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

import java.util.ArrayList;

/**
 * 主题列表页：从主题页的"往期主题"进入时列出往期主题；从首页的"全部主题"进入（EXTRA_ALL_THEME）时
 * 以图片格子列出全部主题。
 */
public class MerchantOldThemeActivity extends BaseActivity {

    public static final String EXTRA_ALL_THEME = "allTheme";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_old_theme);
        // Defaults to false, so an intent without the extra gets the past-themes title and list.
        boolean allTheme = getIntent().getBooleanExtra(EXTRA_ALL_THEME, false);
        ((TextView) findViewById(R.id.tv_old_theme_title)).setText(
                allTheme ? R.string.merchant_all_theme_title : R.string.merchant_old_theme_title);
        // The activity itself is the listener; onClick passes the event to BaseActivity before
        // checking for the back icon.
        findViewById(R.id.iv_old_theme_back).setOnClickListener(this);

        ArrayList<OldThemeFragment> fragments = new ArrayList<>();
        // The flag becomes the fragment's grid argument, so one value decides both the title and
        // the layout.
        fragments.add(OldThemeFragment.newInstance(allTheme));
        ViewPager pager = (ViewPager) findViewById(R.id.vp_old_theme);
        pager.setAdapter(new AllOldThemeAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_old_theme_back) {
            finish();
        }
    }
}
