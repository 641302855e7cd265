/*
 * Grid item handler that passes the clicked face icon and its position to the activity's helper
 * along with the content input view.
 */
package com.calrofen.groupon.core.publish.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个表情，把它插到输入框的光标处。
 */
final class FaceClickListener implements AdapterView.OnItemClickListener {
    final EditTextActivity activity;

    FaceClickListener(EditTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes faceIcons directly, so the grid's items must follow the order of that
        // array.
        activity.helper.insertFace(activity.contentView, activity.faceIcons[position], position);
    }
}
