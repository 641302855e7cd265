/*
 * Opens the single-topic screen for a topic id passed as an Intent extra. On first creation,
 * onCreate hands that id to a new NewDiscoverTopicFragment placed in base_container.
 */
package com.calrofen.groupon.core.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class NewDiscoverTopicActivity extends BaseActivity {

    public String topicId ;

    public static void start(Context context, String topicId) {
        Intent intent = new Intent(context, NewDiscoverTopicActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the early return so topicId is also set after recreation, when the restored
        // fragment is reused instead of a new one being added. A missing extra gives null.
        topicId = getIntent().getStringExtra("topicId");
        if (savedInstanceState != null) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        Fragment fragment = new NewDiscoverTopicFragment();
        fragment.setArguments(bundle);
        ft.add(R.id.base_container, fragment);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
