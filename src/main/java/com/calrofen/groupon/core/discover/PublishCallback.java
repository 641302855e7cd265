package com.calrofen.groupon.core.discover;

import android.os.Bundle;

import com.calrofen.groupon.common.util.PublishRouter;
import com.calrofen.groupon.core.publish.ui.PublishDialog;
import com.calrofen.groupon.core.publish.util.PublishSource;

/**
 * 动态页“立即参与”：选好发布种类后打开发布页，参与当前动态的话题。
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
        if (fragment.getActivity() == null) {
            return;
        }
        Bundle args = fragment.getArguments();
        String topicId = args == null ? null : args.getString("dynamicId");
        PublishRouter.openPublish(fragment.getActivity(), null, topicId == null ? "0" : topicId,
                PublishSource.FROM_DISCOVER_CATEGORY);
    }
}
