/*
 * Hosts PublishSelectCanteenFragment in base_container and offers two ways to open it. One starts
 * it from a fragment that expects a result. The other starts it from any context with the
 * IsForLabelSelect flag set, which the fragment reads in its onCreate.
 */
package com.calrofen.groupon.core.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * Desc : 发布动态选择menu
 */
public class PublishSelectCanteenActivity extends BaseActivity {

    public static void openCanteenSelect(Fragment fragment) {
        Intent i = new Intent(fragment.getActivity(), PublishSelectCanteenActivity.class);
        // The result comes back to the given fragment's onActivityResult with this request code.
        fragment.startActivityForResult(i, 0x0102);
    }

    // 这里的用户的意图是标签的选择
    static void openForLabelSelect(Context context){
        Intent i = new Intent(context, PublishSelectCanteenActivity.class);
        i.putExtra("IsForLabelSelect", true);
        // Started without asking for a result, so nothing is returned to the caller.
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = new PublishSelectCanteenFragment();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, fragment).commit();
        }
    }

}
