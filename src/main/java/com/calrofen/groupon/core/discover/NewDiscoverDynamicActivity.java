/*
 * Opens a dynamic-detail screen that hosts a single NewDiscoverDynamicFragment. start packs the
 * id, the title and a flag into the intent. onCreate copies these into the fragment's arguments
 * and adds the fragment to the base container, but only on the first creation.
 */
package com.calrofen.groupon.core.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class NewDiscoverDynamicActivity extends BaseActivity {
    public static void start(Context context, String dynamicId, String title, boolean isHot) {
        Intent intent = new Intent(context, NewDiscoverDynamicActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("title", title);
        // The isHot argument is stored under the "isPublish" key, and onCreate reads it back under
        // that key with false as the default.
        intent.putExtra("isPublish", isHot);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String dynamicId = getIntent().getStringExtra("dynamicId");
        String title = getIntent().getStringExtra("title");
        boolean isPublish = getIntent().getBooleanExtra("isPublish", false);

        Bundle bundle = new Bundle();
        bundle.putString("dynamicId", dynamicId);
        bundle.putString("title", title);
        bundle.putBoolean("isPublish", isPublish);
        NewDiscoverDynamicFragment discoverDynamicFragment = new NewDiscoverDynamicFragment();
        discoverDynamicFragment.setArguments(bundle);

        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a second copy; the fragment built above is then left unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, discoverDynamicFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
