/*
 * Adds a tapped suggested tag to PublishChooseTagFragment through addTagView and counts it in
 * tagCount, or shows a toast once tagCount has reached 3.
 */
package com.calrofen.groupon.core.publish;

import android.widget.Toast;

import com.calrofen.groupon.core.publish.adapter.PublishTagAdapter;

/**
 * 点一个推荐标签：加进已选标签（最多三个）。
 */
final class TagAdapterListener implements PublishTagAdapter.TagListener {
    final PublishChooseTagFragment fragment;

    TagAdapterListener(PublishChooseTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagSelected(String tag) {
        // Checked before adding: with 2 tags a third is accepted and a fourth shows the toast;
        // repeated tags are not filtered here.
        if (fragment.tagCount < 3) {
            fragment.addTagView(tag);
            fragment.tagCount++;
        } else {
            Toast.makeText(fragment.getContext(), "最多添加三个哟,亲", Toast.LENGTH_SHORT).show();
        }
    }
}
