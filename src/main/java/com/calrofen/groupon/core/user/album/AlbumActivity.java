/*
 * Opens a screen showing one user's album and activity feed. start puts the user id and name into
 * the intent extras, and onCreate hosts a DynamicFragment in the shared container. That fragment
 * receives the same extras plus the id under the key it reads. onDestroy releases the
 * DiscoverManager singleton that the fragment uses for loading.
 */
package com.calrofen.groupon.core.user.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calrofen.customer.R;
import com.calrofen.groupon.core.discover.DiscoverManager;

public class AlbumActivity extends AppCompatActivity {
    public static final String EXTRA_USER_ID= "album_user_id";
    public static final String EXTRA_USER_NAME = "album_user_name";


    public static void start(Context context,String uId , String userName){
        Intent intent = new Intent(context,AlbumActivity.class);
        Bundle bundle = new Bundle();
        new StringBuilder("aId:").append(uId).append(",name:").append(userName);
        bundle.putString(EXTRA_USER_ID , uId);
        bundle.putString(EXTRA_USER_NAME , userName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_base);

        DynamicFragment dynamicFragment = new DynamicFragment();
        Bundle b = getIntent().getExtras();
        // DynamicFragment reads the id under "uid", not EXTRA_USER_ID, so the id is copied into
        // the extras bundle under that key before it becomes the fragment's arguments.
        b.putString("uid", getIntent().getStringExtra(EXTRA_USER_ID));
        dynamicFragment.setArguments(b);

        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would stack a second copy over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.aty_common_container , dynamicFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the manager that the hosted fragment used for its dynamics requests, once the
        // screen that owns them is gone.
        DiscoverManager.getInstance().release();
    }
}
