/*
 * Handles the thumbnail strip's callbacks for PublishFilterFragment by changing the fragment's
 * views and fields directly. Picking a thumbnail swaps which PreImageView sits in the edit
 * container (addimage) and updates currentPos and the adapter's selection. The add action builds
 * the camera/album dialog and stores it in cameraDialog, with one DialogClickListener shared by
 * all three buttons.
 */
package com.calrofen.groupon.core.publish;

import android.view.LayoutInflater;
import android.view.View;

import com.calrofen.customer.R;
import com.calrofen.groupon.core.publish.adapter.PreImageEditAdpter;
import com.calrofen.groupon.core.publish.ui.PreImageView;

/**
 * 底部缩略图：点一张换成编辑它（放进 ll_add_image，原来的放回 ll_pre_image_view）；
 * 点“添加”弹出拍照 / 相册的对话框。
 */
final class PreImageEditListener implements PreImageEditAdpter.PreImageEditListener {
    final PublishFilterFragment fragment;

    PreImageEditListener(PublishFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageSelected(int position) {
        // Ignore a tap on the image already being edited or any index outside preImageViews;
        // without the first check the same view would be both removed and re-added.
        if (position == fragment.currentPos || position < 0 || position >= fragment.preImageViews.size()) {
            return;
        }
        PreImageView old = fragment.preImageViews.get(fragment.currentPos);
        PreImageView next = fragment.preImageViews.get(position);
        // Both views are taken out of their parents before being added to the other container,
        // because addView throws IllegalStateException for a view that still has a parent.
        fragment.addimage.removeView(old);
        fragment.preImageViewLinearLayout.removeView(next);
        fragment.preImageViewLinearLayout.addView(old);
        fragment.addimage.addView(next);
        fragment.currentPos = position;
        fragment.preImageEditAdapter.setSelectedPosition(position);
    }

    @Override
    public void onAddImage() {
        // When the fragment is detached getActivity() is null and there is no context to inflate
        // or show the dialog with.
        if (fragment.getActivity() == null) {
            return;
        }
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.publish_dialog_camera, null);
        PublishFilterFragment.DialogClickListener listener = fragment.new DialogClickListener();
        view.findViewById(R.id.tv_publish_dialog_photo).setOnClickListener(listener);
        view.findViewById(R.id.tv_publish_dialog_album).setOnClickListener(listener);
        view.findViewById(R.id.tv_publish_dialog_cancel).setOnClickListener(listener);
        fragment.cameraDialog = new android.support.v7.app.i(fragment.getActivity());
        fragment.cameraDialog.setView(view);
        fragment.cameraDialog.show();
    }
}
