/*
 * Hosts the birthday fragment and adds it only on a fresh start, so a recreated activity reuses
 * the restored one.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class ChangeBirthdayActivity extends BaseActivity {
    /**
     * Key for the incoming birthday text and for the result.
     */
    public static String EXTRA_BIRTHDAY = "birthday_info";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ChangeBirthdayFragmment()).commit();
        }
    }
}
