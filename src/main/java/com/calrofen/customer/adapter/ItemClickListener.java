/*
 * Single-choice handling for a row of labels: the tag gives the label's index, the old selection
 * is cleared and restyled, and the clicked label is marked, restyled and passed to the adapter's
 * selectListener if one is set.
 */
package com.calrofen.customer.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 标签点击监听：单选，被点的标签成为当前选中项(原选中项取消)，更新两者的样式并通知监听器。
 * 标签的tag是它在itemViews里的下标(见LinearItemAdapter.addItem)。
 */
final class ItemClickListener implements View.OnClickListener {

    private final LinearItemAdapter adapter;

    ItemClickListener(LinearItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        int selected = adapter.getSelectedPos();
        // A negative index means nothing was selected yet; clicking the selected label again
        // leaves it selected instead of toggling it off.
        if (selected >= 0 && selected != pos) {
            adapter.selectedStates[selected] = false;
            updateStyle(adapter.itemViews[selected], false);
        }
        adapter.selectedStates[pos] = true;
        updateStyle(v, true);
        if (adapter.selectListener != null) {
            adapter.selectListener.onItemSelected(v);
        }
    }

    private void updateStyle(View label, boolean isSelected) {
        if (label instanceof TextView) {
            adapter.updateLabelStyle((TextView) label, isSelected);
        }
    }
}
