package com.calrofen.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.CollectionFragment;
import com.calrofen.customer.ui.TitleBarView;

public class CollectionActivity extends BaseActivity {

    /**
     * Null until configureTitleBar runs, then holds the edit button the title bar returns.
     */
    public TextView editButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page body comes from the fragment in base_container.
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, new CollectionFragment()).commit();
    }

    @Override
    public void configureTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getResources().getString(R.string.title_my_collection));
        titleBar.setVisibilityForBackArea(View.VISIBLE);
        editButton = titleBar.setEditButtonShow();
    }
}
