/*
 * Hosts the all-categories page by adding a CategoryFragment to base_container under a titled bar
 * with a back area, and drops the shared static bitmap whenever the page pauses.
 */
package com.calrofen.customer.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.CategoryFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
 * 全部分类页面
 */
public class AllCategoryActivity extends BaseActivity {

    /**
     * Static, so it lives outside any one activity instance; reset to null in onPause.
     */
    public static Bitmap categoryBitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new CategoryFragment()).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getResources().getString(R.string.title_all_category));
        titleBar.setVisibilityForBackArea(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the reference on each pause keeps the static field from holding the bitmap
        // after the page leaves the foreground.
        categoryBitmap = null;
    }
}
