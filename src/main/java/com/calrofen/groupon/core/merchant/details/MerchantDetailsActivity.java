package com.calrofen.groupon.core.merchant.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * 商家详情页
 */
public class MerchantDetailsActivity extends BaseActivity {

    /**
     * Same key for the intent extra and the fragment argument.
     */
    public static final String KEY_MERCHANT_ITEM = "key_merchant_item";

    /**
     * Public so MerchantDetailFragment can read it through a cast. It is set in onCreate before
     * super.onCreate, which creates a fragment restored from saved state.
     */
    public String merchantId = null;
    public static void start(Context context, String merchantId) {
        Intent i = new Intent(context, MerchantDetailsActivity.class);
        i.putExtra(KEY_MERCHANT_ITEM, merchantId);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        merchantId = getIntent().getStringExtra(KEY_MERCHANT_ITEM);
        super.onCreate(savedInstanceState);

        MerchantDetailFragment fragment = new MerchantDetailFragment();
        Bundle b = new Bundle();
        b.putString(KEY_MERCHANT_ITEM, merchantId);
        fragment.setArguments(b);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, fragment).commit();
        }
    }
}
