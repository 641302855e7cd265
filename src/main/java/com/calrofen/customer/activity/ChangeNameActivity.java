package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.ChangeNameFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
 * Description: 修改昵称页面
 */
public class ChangeNameActivity extends BaseActivity {
    /**
     * Same value as InviteFriendsActivity.EXTRA_INVITE_NAME.
     */
    public static final String EXTRA_NAME = "intent_arg_name";
    /**
     * Null until configureTitleBar runs, then holds the save button the title bar returns; public
     * so other code can reach it.
     */
    public View saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new ChangeNameFragment()).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setVisibilityForBackArea(View.VISIBLE);
        titleBar.setTitle(getResources().getString(R.string.title_change_nick));
        saveButton = titleBar.setSaveButtonShow();
    }
}
