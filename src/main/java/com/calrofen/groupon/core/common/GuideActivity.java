/*
 * Shows the onboarding screen by hosting a GuideFragment, and swallows the back key so the guide
 * cannot be left that way. The fragment transaction is executed at once, so the fragment is
 * attached by the time onCreate returns.
 */
package com.calrofen.groupon.core.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * 应用引导页，承载GuideFragment，屏蔽返回键。
 */

public class GuideActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.base_container, new GuideFragment())
                    .commit();
        }
        // Forces the pending add to run now instead of on a later main-thread pass.
        this.getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not closed by it; other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

}
