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
     * the fragment is added.
     */
    public String merchantId = null;
    public static void start(Context context, String merchantId) {
        Intent i = new Intent(context, MerchantDetailsActivity.class);
        i.putExtra(KEY_MERCHANT_ITEM, merchantId);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        merchantId = getIntent().getStringExtra(KEY_MERCHANT_ITEM);

        MerchantDetailFragment fragment = new MerchantDetailFragment();
        Bundle b = new Bundle();
        b.putString(KEY_MERCHANT_ITEM, merchantId);
        fragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, fragment).commit();
    }
}
