/*
 * Hosts a RankingItemFragment for one ranking entry. start puts the serializable RankingItem in
 * the intent. onCreate copies it into the fragment's arguments under the same key and adds the
 * fragment to base_container. Destroying the activity calls RankingManager.release().
 */
package com.calrofen.groupon.core.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.common.bean.common.RankingItem;

public class RankingItemActivity extends BaseActivity {
    public final static String KEY_RANKING_ITEM = "key_ranking_item";
    
    public static void start(Context ctx, RankingItem item) {
        Intent intent = new Intent(ctx, RankingItemActivity.class);
        intent.putExtra(KEY_RANKING_ITEM, item);
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a duplicate.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();

        RankingItemFragment fragment = new RankingItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_RANKING_ITEM, getIntent().getSerializableExtra(KEY_RANKING_ITEM));
        fragment.setArguments(bundle);
        fm.beginTransaction().add(R.id.base_container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RankingManager.getInstance().release();
    }
}
