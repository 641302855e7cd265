package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.ChangeSexFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
 * Description: 修改性别页面
 */
public class ChangeSexActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page body comes from the fragment; this activity sets only the title bar.
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ChangeSexFragment()).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setVisibilityForBackArea(View.VISIBLE);
        titleBar.setTitle(getResources().getString(R.string.title_change_sex));
    }

    /**
     * Senders and readers of the girl flag must use this same key string.
     */
    public static final String FLAG_IS_GIRL_KEY = "INTENT_FLAG_IS_GIRL";
}
