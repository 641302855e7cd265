/*
 * Hosts the comments page by adding a CommentFragment to base_container, under a title bar with
 * the comments title and a back area.
 */
package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.CommentFragment;
import com.calrofen.customer.ui.TitleBarView;

/**
* Description: 评论页面
*/
public class CommentActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is added on every onCreate call, saved state or not.
        getSupportFragmentManager().beginTransaction().add(R.id.base_container,
                new CommentFragment()).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getResources().getString(R.string.title_comments));
        titleBar.setVisibilityForBackArea(View.VISIBLE);
    }
}
