/*
 * Shows the picked photos and runs their deletion in two steps. A click on a cell's delete mark
 * stores that cell's holder and position on the adapter and asks for confirmation, giving
 * DeleteImageListener the adapter itself. The removal then arrives as an event: onUpdate takes the
 * index from the message and drops that entry from both path lists. The adapter stays registered
 * on the EventBus from construction until release().
 */
package com.calrofen.groupon.core.publish.adapter;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.ImageLoader;

/**
 * 选好的图片（格子）：每张右上角一个删除标记，点它确认后删掉图片文件和缩略图，
 * 缩小动画结束时发出 video_pick 104（位置），这里收到后把这一项从列表里去掉。
 * 用完调用 release() 注销事件。
 */
public class PhotoPickerAdapter extends BaseAdapter implements EventListener {

    /** 图片和缩略图的路径，两个列表一一对应 */
    public static class PickedPhotos {
        public List<String> imagePaths = new ArrayList<>();
        /**
         * May be shorter than imagePaths; getView then shows the full image and onUpdate removes a
         * thumbnail only when one exists.
         */
        public List<String> thumbPaths = new ArrayList<>();
    }

    static class Holder {
        ImageView image_pick;
        View image_delete;
    }

    private final Context context;
    final PickedPhotos data;
    /** 正在删除的那一项 */
    Holder holder;
    /**
     * Position of the cell whose delete was clicked last; one pair is shared, so a second delete
     * click before the first finishes overwrites both.
     */
    int position;

    public PhotoPickerAdapter(Context context, PickedPhotos data) {
        this.context = context;
        this.data = data;
        EventBus.getInstance().register(this, "video_pick", 104);
    }

    public void release() {
        EventBus.getInstance().unregister(this, "video_pick", 104);
    }

    @Override
    public int getCount() {
        return data.imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return data.imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_photo_pick, parent, false);
            h = new Holder();
            h.image_pick = (ImageView) convertView.findViewById(R.id.image_pick);
            h.image_delete = convertView.findViewById(R.id.image_delete);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        // Cells are recycled, so an animation or hidden delete mark left from another position is
        // reset first.
        h.image_pick.clearAnimation();
        h.image_delete.setVisibility(View.VISIBLE);
        // With 3 images and 2 thumbnails, position 2 falls back to its full image path.
        String thumb = position < data.thumbPaths.size() ? data.thumbPaths.get(position) : data.imagePaths.get(position);
        ImageLoader.getInstance().displayImage(thumb.startsWith("/") ? "file://" + thumb : thumb, h.image_pick);
        h.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickerAdapter.this.holder = h;
                PhotoPickerAdapter.this.position = position;
                new AlertDialog.Builder(context)
                        .setMessage("删除这张图片？")
                        .setPositiveButton("删除", new DeleteImageListener(PhotoPickerAdapter.this))
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        return convertView;
    }

    @Override
    public void onUpdate(EventMessage message) {
        // Only type 104 with an Integer index is handled; anything else is ignored.
        if (message.type != 104 || !(message.data instanceof Integer)) {
            return;
        }
        int index = (Integer) message.data;
        // An out-of-range index, such as 5 for a list of 3, changes nothing.
        if (index >= 0 && index < data.imagePaths.size()) {
            data.imagePaths.remove(index);
            if (index < data.thumbPaths.size()) {
                data.thumbPaths.remove(index);
            }
            notifyDataSetChanged();
        }
    }
}
