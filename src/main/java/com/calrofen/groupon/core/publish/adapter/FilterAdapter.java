/*
 * Supplies the filter strip and the filters behind it. FILTER_NAMES and FILTER_MATRICES are
 * parallel by index, so list position p shows FILTER_NAMES[p] and createFilter(p) builds its
 * filter from row p; setSelected repaints the strip so only that cell is highlighted.
 */
package com.calrofen.groupon.core.publish.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrofen.groupon.common.DensityUtils;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.ah;

/**
 * 滤镜列表（底部横向），每格一个滤镜名，选中的高亮。
 */
public class FilterAdapter extends BaseAdapter {

    public static final String[] FILTER_NAMES = new String[] {
            "原图", "清新", "暖阳", "复古", "黑白", "美食"
    };

    /** 各滤镜的 4x4 颜色矩阵（按行：输出的 R、G、B、A 由输入的 R、G、B、A 算出）；原图没有 */
    private static final float[][] FILTER_MATRICES = new float[][] {
            null,
            {1f, 0, 0, 0, 0, 1.1f, 0, 0, 0, 0, 1.2f, 0, 0, 0, 0, 1f}, // 清新：偏冷、提亮
            {1.15f, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 0.85f, 0, 0, 0, 0, 1f}, // 暖阳：偏暖
            {0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 1f}, // 复古：棕褐
            {0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 1f}, // 黑白：灰度
            {1.2103f, -0.1761f, -0.0342f, 0, -0.0897f, 1.1239f, -0.0342f, 0, -0.0897f, -0.1761f, 1.2658f, 0, 0, 0, 0, 1f} // 美食：饱和度 1.3
    };

    /** 第 position 格的滤镜：原图是 GPUImage 的基础滤镜，其余是颜色矩阵滤镜 */
    public static ah createFilter(int position) {
        // Position 0 has a null row and gets a plain ah; a position outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException.
        return FILTER_MATRICES[position] == null ? new ah() : new GPUImageColorMatrixFilter(FILTER_MATRICES[position]);
    }

    private final Context context;
    /**
     * Index of the highlighted cell; it starts at 0, the first name.
     */
    private int selected;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return FILTER_NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return FILTER_NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell only when it is a TextView, as every cell here is.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int size = DensityUtils.dp2px(context, 72.0);
        // Set on every bind: a 72 dp square, which dp2px turns into pixels for this screen.
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        view.setText(FILTER_NAMES[position]);
        // Both colours are set on every bind, so a recycled cell that was highlighted is reset.
        view.setTextColor(position == selected ? 0xffff5a5f : 0xffffffff);
        view.setBackgroundColor(position == selected ? 0xff333333 : 0xff222222);
        return view;
    }
}
