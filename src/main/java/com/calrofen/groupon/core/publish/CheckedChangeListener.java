/*
 * Reacts to the bottom tab bar of the photo editor, switching between the filter and sticker
 * panels or launching another screen.
 */
package com.calrofen.groupon.core.publish;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.calrofen.customer.R;
import com.calrofen.groupon.core.publish.crop.ImageCropActivity;

/**
 * 底部的功能：滤镜、贴纸、文字标签（选标签页，结果回到 REQUEST_TAGS = 1）、地点（选餐厅，结果是事件 1540）、
 * 裁剪（裁剪页，结果是事件 1542）。后三个打开别的页面后回到滤镜。
 */
final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final PublishFilterFragment fragment;

    CheckedChangeListener(PublishFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Filter tab: hides the sticker panel and shows the filter toolbar.
        if (checkedId == R.id.tab_1) {
            fragment.mStickerContainer.setVisibility(View.GONE);
            fragment.showFilterToolbar();
            fragment.showToolBar();
        } else if (checkedId == R.id.tab_2) {
            fragment.mStickerContainer.setVisibility(View.VISIBLE);
            fragment.showToolBar();
            // The sticker tab always opens at sticker group 0.
            fragment.showStickerTypes(0);
        } else if (checkedId == R.id.tab_3) {
            PublishChooseTagActivity.startForResult(fragment, 1, fragment.topicTitle);
            // Checking tab_1 fires this listener again and runs the filter branch. The bar falls
            // back to the filter panel at once, and the launcher tab can be tapped again later.
            group.check(R.id.tab_1);
        } else if (checkedId == R.id.tab_4) {
            PublishSelectCanteenActivity.openForLabelSelect(fragment.getActivity());
            group.check(R.id.tab_1);
        } else if (checkedId == R.id.tab_5) {
            Intent intent = new Intent(fragment.getActivity(), ImageCropActivity.class);
            // The crop screen receives the current image's b field as "srcImg" and is started with
            // startActivity, so no result comes back here.
            intent.putExtra("srcImg", fragment.imageList.get(fragment.currentPos).b);
            intent.putExtra("isCoverImage", false);
            fragment.startActivity(intent);
            group.check(R.id.tab_1);
        }
    }
}
