/*
 * Hosts ProtocolFragmment in the common container; the fragment reads the page path and title from
 * this activity's intent under EXTRA_URL and EXTRA_TITLE.
 */
package com.calrofen.groupon.core.user.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calrofen.customer.R;

public class ProtocolActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    private ProtocolFragmment protocolFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_base);

        // The fragment is added only on first creation. After recreation the restored fragment is
        // looked up instead, so no second copy is stacked.
        if (savedInstanceState == null) {
            protocolFragment = new ProtocolFragmment();
            getSupportFragmentManager().beginTransaction().add(R.id.aty_common_container, protocolFragment).commit();
        } else {
            protocolFragment = (ProtocolFragmment) getSupportFragmentManager().findFragmentById(R.id.aty_common_container);
        }
    }
}
