package com.calrofen.groupon.core.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class NewDiscoverMoreTopicActivity extends BaseActivity{
    /**
     * Opens the screen with no extras. The fragment builds its request from app state instead.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewDiscoverMoreTopicActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity has no list UI of its own. The topic list fragment is added into
        // base_container on first creation; after recreation the restored fragment is reused.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new NewDiscoverMoreTopicFragment();
            ft.add(R.id.base_container, fragment);
            ft.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
