/*
 * Hosts the change-email screen by adding a ChangeBindMailFragment to base_container under a
 * titled bar with a back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.ChangeBindMailFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
 * 修改邮箱
 */
public class ChangeBindMailActivity extends BaseActivity {
    /**
     * Intent extra key for the email data given to this screen. It is not final, so any code can
     * reassign it and every later lookup would then use the new key.
     */
    public static String EXTRA_EMAIL_INFO = "email_info";
    private ChangeBindMailFragment mailFragment;
    private boolean mIsGirl = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mailFragment = new ChangeBindMailFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.base_container, mailFragment).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getResources().getString(R.string.title_change_mail));
        titleBar.setVisibilityForBackArea(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so every click that reaches here does nothing.
        switch (v.getId()) {

            default:
                break;
        }
    }
}
