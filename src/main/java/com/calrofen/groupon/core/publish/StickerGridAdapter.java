/*
 * BaseAdapter over the public items list of StickerItem. Each cell is an ImageView 72dp square,
 * padded by an eighth of that size, whose picture is loaded through ImageLoader.
 */
package com.calrofen.groupon.core.publish;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.publish.model.StickerItem;

/**
 * 一组贴纸（底部横向列表）：下载好的用本地文件，否则用服务器地址。
 */
public class StickerGridAdapter extends BaseAdapter {

    /**
     * Public and filled by callers; by BaseAdapter's contract they call notifyDataSetChanged after
     * changing it.
     */
    public final List<StickerItem> items = new ArrayList<>();
    private final Context context;

    public StickerGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = DensityUtils.dp2px(context, 72.0);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        // E.g. at a density of 2, dp2px gives 144px for 72dp and the padding is 18px.
        int pad = size / 8;
        view.setPadding(pad, pad, pad, pad);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        StickerItem item = items.get(position);
        String uri = item.localPath != null ? "file://" + item.localPath : item.url;
        ImageLoader.getInstance().displayImage(uri, view);
        return view;
    }
}
