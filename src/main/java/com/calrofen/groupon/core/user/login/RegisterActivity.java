/*
 * Opens the registration form in the base container.
 */
package com.calrofen.groupon.core.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class RegisterActivity extends BaseActivity {
    public static void start(Activity activity) {
        // Request code 7 is what PhoneLoginFragment.onActivityResult checks; a result code of 3 or
        // 8 from here closes the phone login screen.
        activity.startActivityForResult(new Intent(activity, RegisterActivity.class), 7);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new RegisterFragment()).commit();
        }
    }
}
