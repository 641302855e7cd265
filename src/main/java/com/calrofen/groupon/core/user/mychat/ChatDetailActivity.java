/*
 * Hosts a ChatDetailFragment in the shared base container layout and passes it the uid, name and
 * avatar strings from the launching intent as fragment arguments.
 */
package com.calrofen.groupon.core.user.mychat;

import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

public class ChatDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_base);

        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a duplicate on top of it.
        if (savedInstanceState != null) {
            return;
        }

        ChatDetailFragment fragment = new ChatDetailFragment();

        Bundle b = new Bundle();
        b.putString("uid", getIntent().getStringExtra("uid"));
        b.putString("name", getIntent().getStringExtra("name"));
        b.putString("avatar", getIntent().getStringExtra("avatar"));
        fragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().add(R.id.aty_common_container, fragment).commit();
    }
}
