/*
 * Backs a Gallery of banner images that scrolls endlessly. getCount reports Integer.MAX_VALUE
 * whenever there is at least one banner, and getItem folds any position back into the items list
 * with a modulo. getView reuses the ImageView it is given and loads the banner URL into it.
 */
package com.calrofen.groupon.core.merchant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.common.MerchantHomeData;
import com.calrofen.groupon.common.util.ImageLoader;

import java.util.ArrayList;

/**
 * 首页轮播图适配器。位置无限循环：第 n 个位置显示 items[n % size]。
 */
public class MerchantGalleryAdapter extends BaseAdapter {

    public ArrayList<MerchantHomeData.Gallery> items = new ArrayList<>();
    private final Context context;

    public MerchantGalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero when empty, so the Gallery has no positions to ask getItem for while the modulo
        // would divide by zero.
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public MerchantHomeData.Gallery getItem(int position) {
        // Example: with 3 banners, position 7 maps to index 1; the list must be non-empty, since %
        // 0 throws ArithmeticException.
        return items.get(position % items.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Only a fresh ImageView gets the scale type and layout params; a recycled one already has
        // them.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ImageLoader.getInstance().displayImage(getItem(position).imageUrl, imageView,
                R.drawable.inforamtion_image_default);
        return imageView;
    }
}
