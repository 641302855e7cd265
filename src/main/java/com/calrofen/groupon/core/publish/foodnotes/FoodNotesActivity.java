/*
 * Hosts FoodNotesFragment in the base container. It passes the intent's merchant id, merchant
 * name, type and topic id on as fragment arguments and routes the back key to the fragment.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.os.Bundle;
import android.view.KeyEvent;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class FoodNotesActivity extends BaseActivity {

    private FoodNotesFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putString("merchantId", this.getIntent().getStringExtra("merchantId"));
        bundle.putString("merchantName", this.getIntent().getStringExtra("merchantName"));
        bundle.putSerializable("type", this.getIntent().getSerializableExtra("type"));
        bundle.putString("topicId", this.getIntent().getStringExtra("topicId"));
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of adding a second copy, and the bundle built above is dropped.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.base_container) instanceof FoodNotesFragment) {
            fragment = (FoodNotesFragment) getSupportFragmentManager().findFragmentById(R.id.base_container);
            return;
        }
        fragment = new FoodNotesFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // fragment is assigned on both paths of onCreate, so it is set before any key arrives.
            fragment.back();
        }
        // Every key, back included, returns false after any fragment handling.
        return false;
    }
}
