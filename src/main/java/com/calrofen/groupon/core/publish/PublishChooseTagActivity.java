/*
 * Opens the tag chooser on behalf of a fragment and hosts PublishChooseTagFragment in
 * base_container. The topicTitle extra set in startForResult reaches the fragment because onCreate
 * hands the whole extras bundle over as its arguments.
 */
package com.calrofen.groupon.core.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * 选标签页的宿主：把 intent 的 extras 原样作为 PublishChooseTagFragment 的参数，
 * 结果（"tags"）由 fragment 设置。
 */
public class PublishChooseTagActivity extends BaseActivity {

    /**
     * @param topicTitle 预先加上的话题标签，没有时为 null
     */
    public static void startForResult(Fragment fragment, int requestCode, String topicTitle) {
        Intent i = new Intent(fragment.getActivity(), PublishChooseTagActivity.class);
        i.putExtra("topicTitle", topicTitle);
        // Starting through the fragment delivers the result to that fragment's onActivityResult
        // with the same requestCode.
        fragment.startActivityForResult(i, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState != null) return;
        PublishChooseTagFragment fragment = new PublishChooseTagFragment();
        Bundle args = getIntent().getExtras();
        // getExtras() can be null; an empty Bundle keeps getArguments() non-null inside the
        // fragment.
        fragment.setArguments(args != null ? args : new Bundle());
        getSupportFragmentManager().beginTransaction().add(R.id.base_container, fragment).commit();
    }
}
