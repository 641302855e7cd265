package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.AboutFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
* Description: 关于页面
*/
public class AboutActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page body is the fragment placed in base_container; this activity only sets the
        // title and back area.
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new AboutFragment
                ()).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getResources().getString(R.string.title_about));
        titleBar.setVisibilityForBackArea(View.VISIBLE);
    }

}
