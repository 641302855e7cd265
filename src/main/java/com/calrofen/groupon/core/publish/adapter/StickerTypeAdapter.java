/*
 * Shows one cell per cover in a horizontal strip of sticker groups and reports taps. covers gives
 * the cell count and pictures, while groups only bounds which taps are reported; each cell is a
 * cover image with a ProgressView across its bottom. A tap passes its index and holder to the
 * listener, so the listener can drive that cell's progress bar directly.
 */
package com.calrofen.groupon.core.publish.adapter;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.publish.model.StickerGroup;
import com.calrofen.groupon.core.publish.model.StickerItem;

/**
 * 贴纸分组（横向）：每组用第一张贴纸做封面，下面一条下载进度。
 */
public class StickerTypeAdapter extends RecyclerView.Adapter<StickerTypeAdapter.ProgressHolder> {

    /** 选了一组 */
    public interface StickerTypeListener {
        void onStickerTypeSelected(int index, ProgressHolder holder);
    }

    /** 下载进度条（0 到 100），可在任何线程设置 */
    public static class ProgressView extends View {
        private final Paint paint = new Paint();
        /**
         * Always kept between 0 and 100.
         */
        private float progress;

        public ProgressView(Context context) {
            super(context);
            paint.setColor(0xffff5a5f);
        }

        public void setProgress(float progress) {
            // Clamped: 150 becomes 100 and -5 becomes 0. postInvalidate queues the redraw on the
            // UI thread, which is why this works from any thread.
            this.progress = Math.max(0f, Math.min(100f, progress));
            postInvalidate();
        }

        public float getProgress() {
            return progress;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Fill width is proportional: a 96 px view at 50 draws 48 px.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final ProgressView progressView;

        ProgressHolder(View itemView, ImageView cover, ProgressView progressView) {
            super(itemView);
            this.cover = cover;
            this.progressView = progressView;
        }
    }

    private final Context context;
    private final List<StickerItem> covers;
    private final List<StickerGroup> groups;
    private StickerTypeListener listener;

    public StickerTypeAdapter(Context context, List<StickerItem> covers, List<StickerGroup> groups) {
        this.context = context;
        this.covers = covers;
        this.groups = groups;
    }

    public void setStickerTypeListener(StickerTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return covers.size();
    }

    @Override
    public ProgressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = DensityUtils.dp2px(context, 48.0);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Cover padding is size/8 and the bar is size/16 high but at least 2 px: 144 px cells give
        // 18 px padding and a 9 px bar, 24 px cells a 2 px bar.
        int pad = size / 8;
        cover.setPadding(pad, pad, pad, pad);
        cell.addView(cover, new FrameLayout.LayoutParams(size, size));
        ProgressView progress = new ProgressView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, Math.max(2, size / 16));
        lp.gravity = android.view.Gravity.BOTTOM;
        cell.addView(progress, lp);
        return new ProgressHolder(cell, cover, progress);
    }

    @Override
    public void onBindViewHolder(final ProgressHolder holder, int position) {
        StickerItem item = covers.get(position);
        // A downloaded local file wins over the remote url.
        String uri = item.localPath != null ? "file://" + item.localPath : item.url;
        ImageLoader.getInstance().displayImage(uri, holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // A cover past the end of groups, or a holder no longer in the adapter, gives no
                // callback.
                if (listener != null && pos >= 0 && pos < groups.size()) {
                    listener.onStickerTypeSelected(pos, holder);
                }
            }
        });
    }
}
