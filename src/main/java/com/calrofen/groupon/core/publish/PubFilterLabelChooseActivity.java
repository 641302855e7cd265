/*
 * Activity built on BaseActivity that sets full-screen, no-limits layout flags on its window
 * before the base onCreate runs. It also declares two extra-name constants.
 */
package com.calrofen.groupon.core.publish;

import android.os.Bundle;
import android.view.WindowManager;

import com.calrofen.groupon.base.BaseActivity;

public class PubFilterLabelChooseActivity extends BaseActivity {
    public static final String GOODS_LIST_EXTRA = "INTENT_PICTURE_GOODS_LIST";
    public static final String CURRENT_POSITION_EXTRA = "INTENT_PICTURE_CURRENT_POSITION";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);
    }
}
