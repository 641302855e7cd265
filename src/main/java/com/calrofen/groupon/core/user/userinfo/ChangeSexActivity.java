/*
 * Hosts the sex editor by adding a ChangeSexFragmment to base_container once, on first creation.
 * Callers pass an is-girl flag through the key declared below.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * Description: 修改性别页面
 */
public class ChangeSexActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page body, title bar included, comes from the fragment.
        if (savedInstanceState == null) {
            // Runs only when there is no saved state, so a recreated activity keeps its restored
            // fragment instead of stacking a second copy.
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ChangeSexFragmment()).commit();
        }
    }

    /**
     * Intent extra key for the is-girl flag sent to this screen; this class never reads it itself.
     */
    public static final String FLAG_IS_GIRL_KEY = "INTENT_FLAG_IS_GIRL";
}
