package com.calrofen.customer.activity.user;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.activity.BaseActivity;
import com.calrofen.customer.fragment.AdviseFragment;
import com.calrofen.customer.ui.TitleBarView;

public class AdviseActivity extends BaseActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new AdviseFragment()).commit();
    }

    @Override
    public void initTitleBar(TitleBarView titleBarView) {
        // Stores the bar in the inherited field, so code reading titleBarView afterwards sees the
        // bar passed in here.
        this.titleBarView = titleBarView;
        titleBarView.setTitle("意见反馈");
        titleBarView.setVisibilityForBackArea(View.VISIBLE);
    }

}
