/*
 * Opens the forgot-password screen: start launches this activity with an explicit intent, and the
 * activity places a ForgetPasswordFragment into the base container.
 */
package com.calrofen.groupon.core.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * 忘记密码页
 *
 */
public class ForgetPasswordActivity extends BaseActivity{

    /**
     * 开始
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ForgetPasswordFragment()).commit();
        }
    }

}
