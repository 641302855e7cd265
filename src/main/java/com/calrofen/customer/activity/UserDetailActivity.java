package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.UserDetailFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
 * Shell for UserDetailFragment with a fixed title and a visible back area.
 */
public class UserDetailActivity extends BaseActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new UserDetailFragment()).commit();
    }

    @Override
    public void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setVisibilityForBackArea(View.VISIBLE);
        titleBarView.setTitle("个人信息");
    }
}
