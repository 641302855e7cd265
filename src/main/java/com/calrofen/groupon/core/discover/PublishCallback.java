/*
 * Called by PublishDialog once a publish type is chosen. It closes the dialog held in its field
 * and opens the publish page through PublishRouter with that type.
 */
package com.calrofen.groupon.core.discover;

import android.os.Bundle;

import com.calrofen.groupon.common.util.PublishRouter;
import com.calrofen.groupon.core.publish.ui.PublishDialog;
import com.calrofen.groupon.core.publish.util.PublishSource;

/**
 * 动态页“立即参与”：选好发布种类后打开发布页，发到当前动态的分类（dynamicId 即 groupId）。
 */
public class PublishCallback implements PublishDialog.PublishCallback {

    private final NewDiscoverDynamicFragment fragment;
    private final PublishDialog dialog;

    public PublishCallback(NewDiscoverDynamicFragment fragment, PublishDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPublishTypeSelected(PublishDialog dialog, int type) {
        this.dialog.dismiss();
        // If the fragment has detached there is no activity to launch from, so only the dismiss
        // happens.
        if (fragment.getActivity() == null) {
            return;
        }
        Bundle args = fragment.getArguments();
        // Without arguments, or without a dynamicId, groupId is passed as null.
        String groupId = args == null ? null : args.getString("dynamicId");
        PublishRouter.openPublish(fragment.getActivity(), null, "0", null, null,
                PublishSource.FROM_DISCOVER_CATEGORY, type, groupId);
    }
}
