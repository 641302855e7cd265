/*
 * Opens the dish picker for a given canteen and hosts PublishSelectDishFragment. It copies the
 * canteen passed under KEY_MID into the fragment's arguments under the same key.
 */
package com.calrofen.groupon.core.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.common.bean.canteen.CanteenBean;

/**
 * Desc : 发布动态选择dish
 */
public class PublishSelectDishActivity extends BaseActivity {
    public static final String KEY_MID = "key_mid";
    static void startSelectDish(Fragment fragment, int requestCode ,CanteenBean canteenBean) {
        Intent i = new Intent(fragment.getActivity(), PublishSelectDishActivity.class);
        i.putExtra(KEY_MID, canteenBean);
        // The calling fragment receives the picked dish in its onActivityResult under the given
        // requestCode.
        fragment.startActivityForResult(i, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // On recreation the fragment manager restores the existing fragment, so no new one is
            // built or given arguments.
            return;
        }
        PublishSelectDishFragment fragment = new PublishSelectDishFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MID, getIntent().getSerializableExtra(KEY_MID));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, fragment).commit();
    }

}
