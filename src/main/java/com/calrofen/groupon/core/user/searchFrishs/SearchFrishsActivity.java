/*
 * Adds the search fragment to the base container when the activity is created.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * 找好友：承载 SearchFrichsFragment（按关键字搜索用户）。
 */
public class SearchFrishsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new SearchFrichsFragment()).commit();
        }
    }
}
