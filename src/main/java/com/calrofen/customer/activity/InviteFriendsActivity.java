/*
 * Hosts the invite-friends page by adding an InviteFriendsFragment to base_container, under a
 * title bar with a back area and the invite title.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.InviteFriendsFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
 * Description: 邀请好友
 */
public class InviteFriendsActivity extends BaseActivity {

    /**
     * Intent extra key for a name passed to this screen; this class never reads it itself.
     */
    public static final String EXTRA_INVITE_NAME = "intent_arg_name";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the earlier fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new InviteFriendsFragment()).commit();
        }
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setVisibilityForBackArea(View.VISIBLE);
        titleBar.setTitle(getResources().getString(R.string.title_invite_friend));
    }

}
