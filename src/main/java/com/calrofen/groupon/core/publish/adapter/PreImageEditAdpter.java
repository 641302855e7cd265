/*
 * Drives the thumbnail strip under the image editor. Cells with an index below images.size() show
 * the images, and the one cell after them, when present, is the add cell; setSelectedPosition
 * redraws so only the chosen image gets its frame. Clicks are turned into an index when they
 * happen and go to the PreImageEditListener, if one is set.
 */
package com.calrofen.groupon.core.publish.adapter;

import java.util.List;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.Gravity;

import net.yazeed44.imagepicker.a.b_2;

import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.util.ImageLoader;

/**
 * 编辑页底部的缩略图：选中的一张有红框；不到 6 张时最后一格是“添加”。
 */
public class PreImageEditAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MAX_IMAGES = 6;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    /** 点缩略图或“添加” */
    public interface PreImageEditListener {
        void onImageSelected(int position);

        void onAddImage();
    }

    public List<b_2> images;
    private final Context context;
    private int selectedPosition;
    private PreImageEditListener listener;

    public PreImageEditAdpter(Context context, List<b_2> images) {
        this.context = context;
        this.images = images;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setPreImageEditListener(PreImageEditListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With 4 images there are 5 cells and index 4 is the add cell; with 6 there are 6 and no
        // add cell.
        return images.size() + (images.size() < MAX_IMAGES ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < images.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cell size with a margin of size/12 on each side; if 56 dp comes to 168 px, margins are
        // 14 px.
        int size = DensityUtils.dp2px(context, 56.0);
        FrameLayout cell = new FrameLayout(context);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins(size / 12, size / 12, size / 12, size / 12);
        cell.setLayoutParams(lp);
        // Each view type builds its own child, so onBindViewHolder reads child 0 as an ImageView
        // only in image cells.
        if (viewType == TYPE_ADD) {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextSize(24);
            add.setTextColor(0xffffffff);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xff555555);
            cell.addView(add, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        if (getItemViewType(position) == TYPE_IMAGE) {
            ImageView image = (ImageView) cell.getChildAt(0);
            String path = images.get(position).b;
            ImageLoader.getInstance().displayImage(path != null && path.startsWith("/") ? "file://" + path : path, image);
            // The red background shows only in the padding, so the selected image gets a 2 dp
            // frame; others get zero padding and a transparent background, which also clears a
            // frame left on a recycled cell.
            int pad = position == selectedPosition ? DensityUtils.dp2px(context, 2.0) : 0;
            cell.setPadding(pad, pad, pad, pad);
            cell.setBackgroundColor(position == selectedPosition ? 0xffff5a5f : 0x00000000);
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Read at click time rather than bind time, so the index stays right after items
                // move; an index past the images means the add cell.
                int pos = holder.getAdapterPosition();
                if (pos < images.size()) {
                    listener.onImageSelected(pos);
                } else {
                    listener.onAddImage();
                }
            }
        });
    }
}
