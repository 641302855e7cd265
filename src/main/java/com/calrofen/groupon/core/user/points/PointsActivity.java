/*
 * Hosts the points screen: start launches it from any Context, onCreate inflates the shared base
 * container layout and adds a PointsFragment into it, and onDestroy releases and then clears
 * UserCache.
 */
package com.calrofen.groupon.core.user.points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calrofen.customer.R;
import com.calrofen.groupon.core.user.UserCache;

public class PointsActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PointsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_base);
        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start avoids two stacked copies.
        if (savedInstanceState == null) {
            PointsFragment fragment = new PointsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.aty_common_container, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserCache.release();
        UserCache.clear();
    }
}
