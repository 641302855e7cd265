/*
 * Hosts a MyChatFragment in the shared container. It sets the ChatManager singleton's closing flag
 * to true while the activity is alive and resets it to false in onDestroy, followed by two static
 * calls on c_2.
 */
package com.calrofen.groupon.core.user.mychat;

import android.os.Bundle;

import com.czt.mp3recorder.c_2;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;

import java.io.File;

public class MyChatActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_base);

        MyChatFragment frag = new MyChatFragment();
        // The fragment is created every time but added only on a fresh start; after recreation the
        // restored one is used instead.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.aty_common_container, frag).commit();
        }
        ChatManager.getInstance().setClosing(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatManager.getInstance().setClosing(false);

        c_2.a(new File(""));
        c_2.c();
    }
}
