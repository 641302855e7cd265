/*
 * Opens the canteen picker from the label selector, with the IsForLabelSelect extra set so that
 * screen runs in label mode.
 */
package com.calrofen.groupon.core.publish.adapter;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.core.publish.PublishSelectCanteenActivity;

/**
 * 标签选择里的“地点”：收起选择，去选餐厅（选好后以事件 1540 回来）。
 */
final class AddressClickListener implements View.OnClickListener {
    final PreImagePagerFragment fragment;

    AddressClickListener(PreImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The selector is hidden even when the fragment is detached; then nothing else happens.
        fragment.labelSelector.hide();
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), PublishSelectCanteenActivity.class);
        intent.putExtra("IsForLabelSelect", true);
        fragment.startActivity(intent);
    }
}
