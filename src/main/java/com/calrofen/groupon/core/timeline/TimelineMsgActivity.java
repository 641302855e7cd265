/*
 * Hosts the album message list: start launches this screen with no extras, and onCreate inflates a
 * shared container layout and adds a TimelineMsgFragment into it.
 */
package com.calrofen.groupon.core.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.calrofen.customer.R;

public class TimelineMsgActivity extends AppCompatActivity {

    public static final String ALBUM_USER_ID = "album_user_id";

    public static void start(Context context) {
        context.startActivity(new Intent(context, TimelineMsgActivity.class));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_base);
        // After recreation with saved state, the fragment manager restores the fragment it already
        // had, so adding another here would stack a second list on top.
        if (savedInstanceState != null) return;

        TimelineMsgFragment f = new TimelineMsgFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.aty_common_container, f);
        ft.commit();
    }
}
