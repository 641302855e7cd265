/*
 * Hosts the screen for changing the bound Weibo account by adding a ChangeBindWeiboFragment to
 * base_container under a title bar with a back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.ChangeBindWeiboFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
 * 修改绑定微博账号
 */
public class ChangeBindWeiboActivity extends BaseActivity {
    /**
     * Intent extra key for the Weibo account data. It is not final, so any reassignment changes
     * the key every later lookup uses.
     */
    public static String EXTRA_WEIBO_INFO = "weibo_info";
    private ChangeBindWeiboFragment weiboFragment;
    private boolean mIsGirl = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weiboFragment = new ChangeBindWeiboFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.base_container, weiboFragment).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        // The title comes from the title_bind_phone string resource.
        titleBar.setTitle(getResources().getString(R.string.title_bind_phone));
        titleBar.setVisibilityForBackArea(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so every click delivered to this activity does
        // nothing.
        switch (v.getId()) {

            default:
                break;
        }
    }

}
