package com.calrofen.groupon.core.user.userinfo;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * Description: 修改昵称页面
 */
public class ChangeNameActivity extends BaseActivity {
    /**
     * Same value as InviteFriendsActivity.EXTRA_INVITE_NAME.
     */
    public static final String EXTRA_NAME = "intent_arg_name";
    /**
     * Null until the fragment binds its view, then holds the fragment's save button; public
     * so other code can reach it.
     */
    public View saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ChangeNameFragmment()).commit();
        }
    }
}
