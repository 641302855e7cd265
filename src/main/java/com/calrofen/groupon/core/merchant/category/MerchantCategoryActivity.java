/*
 * Hosts MerchantCategoryFragment in a single container and hands it the CategoryData the screen
 * was started with. start packs the category into the intent, and onCreate copies it into the
 * fragment's arguments under the same key. onBackPressed first lets a visible first-run notice be
 * dismissed before leaving.
 */
package com.calrofen.groupon.core.merchant.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.common.CategoryData;

public class MerchantCategoryActivity extends AppCompatActivity {

    /**
     * Used both as the intent extra key and as the fragment argument key for the CategoryData.
     */
    public static final String KEY_CATEGORY_ID_NAME = "key_category_id";

    private MerchantCategoryFragment fragment;

    public static void start(Context context, CategoryData category) {
        Intent intent = new Intent(context, MerchantCategoryActivity.class);
        intent.putExtra(KEY_CATEGORY_ID_NAME, category);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_base);
        // On recreation, the fragment manager has already restored the fragment, so it is only
        // looked up again. Adding a new one here would place a second copy in the container.
        if (savedInstanceState != null) {
            fragment = (MerchantCategoryFragment) getSupportFragmentManager().findFragmentById(R.id.aty_common_container);
            return;
        }
        fragment = new MerchantCategoryFragment();
        Bundle args = new Bundle();
        Parcelable parcelable = getIntent().getParcelableExtra(KEY_CATEGORY_ID_NAME);
        args.putParcelable(KEY_CATEGORY_ID_NAME, parcelable);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.aty_common_container, fragment).commit();
    }


    @Override
    public void onBackPressed() {
        // A back press while firstRunNotify is visible only hides it. The default back handling
        // runs on a later press.
        if (fragment != null && fragment.firstRunNotify != null && fragment.firstRunNotify.getVisibility() == View.VISIBLE) {
            fragment.firstRunNotify.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
