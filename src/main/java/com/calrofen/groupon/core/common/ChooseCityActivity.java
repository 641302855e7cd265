/*
 * Shows the city picker screen by hosting a ChooseCityFragment in the base container, and offers a
 * static helper that opens this screen.
 */
package com.calrofen.groupon.core.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * 选择城市页，承载ChooseCityFragment。
 */

public class ChooseCityActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation, because after a recreation the fragment
        // manager restores the fragment it already has; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.base_container, new ChooseCityFragment())
                    .commit();
        }
    }

    /**
     * Starts the activity with a plain explicit Intent that carries no extras.
     */
    public static void start(Context mContext){
        Intent intent = new Intent(mContext,ChooseCityActivity.class);
        mContext.startActivity(intent);
    }
}
