/*
 * Hosts the goods list screen. launch starts this activity with the goods item as an extra. On a
 * fresh start, onCreate adds a MerchantDetailDishFragment to base_container and passes the
 * intent's merId string as its argument.
 */
package com.calrofen.groupon.core.merchant.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.common.bean.merchant.GoodsItem;

public class MerchantDetailDishActivity extends BaseActivity {
    public static void launch(Context context, GoodsItem goods) {
        Intent i = new Intent(context, MerchantDetailDishActivity.class);
        i.putExtra("goods", goods);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore the fragment manager re-creates the fragment it already holds, so adding one
        // here would stack a second copy.
        if (savedInstanceState != null) return;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        MerchantDetailDishFragment fragment = new MerchantDetailDishFragment();
        Bundle b = new Bundle();
        b.putString("merId", getIntent().getStringExtra("merId"));
        fragment.setArguments(b);
        ft.add(R.id.base_container, fragment).commit();
    }
}
