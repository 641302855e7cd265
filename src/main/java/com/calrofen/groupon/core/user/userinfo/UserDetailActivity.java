package com.calrofen.groupon.core.user.userinfo;

import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * Shell for UserDetailFragment, which draws its own title and back area.
 */
public class UserDetailActivity extends BaseActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new UserDetailFragment()).commit();
        }
    }
}
