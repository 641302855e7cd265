/*
 * Hosts a single NewCommentFragment and passes the "shareId" and "commentId" intent extras on as
 * its arguments.
 */
package com.calrofen.groupon.core.discover.comment;

import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * 统一评论 展示
 */
public class NewCommentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_base);

        NewCommentFragment fragment = new NewCommentFragment();

        Bundle bundle = new Bundle();
        bundle.putString("shareId", getIntent().getStringExtra("shareId"));
        bundle.putString("commentId", getIntent().getStringExtra("commentId"));
        fragment.setArguments(bundle);

        // After recreation the fragment manager restores the earlier fragment, so adding the
        // fragment again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.aty_common_container, fragment)
                    .commit();
        }
    }
}
