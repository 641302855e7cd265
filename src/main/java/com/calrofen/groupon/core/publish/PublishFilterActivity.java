/*
 * Hosts a PublishFilterFragment in base_container and passes it the bundle from the "extra" intent
 * extra as its arguments. The fragment is added only on a fresh start, because a recreated
 * activity restores the earlier one.
 */
package com.calrofen.groupon.core.publish;

import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * 发表动态界面
 */
public class PublishFilterActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PublishFilterFragment fragment = new PublishFilterFragment();
        fragment.setArguments(getIntent().getBundleExtra("extra"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, fragment).commit();
        }
    }

}
