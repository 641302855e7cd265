/*
 * Shows a list of image URLs as gallery rows in a RecyclerView. images is the only data:
 * getItemCount returns its size, and each bound row loads the URL at its position into the
 * holder's image and gets a click listener carrying that position. setImages replaces the whole
 * list and notifies the adapter.
 */
package com.calrofen.groupon.core.merchant.details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家相册适配器
 */
public final class MerchantDetailsGalleryAdapter extends RecyclerView.Adapter<MerchantDetailsGalleryAdapter.GalleryItemViewHolder> {

    Context context;
    public LayoutInflater inflater;
    /**
     * Public and mutable, so callers that change it directly must notify the adapter themselves.
     */
    public ArrayList<String> images = new ArrayList<String>();
    public static class GalleryItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_mer_cmm_image)
        ImageView merCmmImg;

        View rootView;

        public GalleryItemViewHolder(View view) {
            super(view);
            // Kept so that bindItem can put the row click on the whole item view.
            rootView = view;
            ButterKnife.bind(this, view);
        }

    }


    public MerchantDetailsGalleryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private void setImages(List<String> imgsUrl) {
        images.clear();
        images.addAll(imgsUrl);
        notifyDataSetChanged();
    }


    private GalleryItemViewHolder createItemView(ViewGroup parent) {
        return new GalleryItemViewHolder(inflater.inflate(R.layout.adapter_item_merchant_gallery, parent, false));
    }

    private void bindItem(GalleryItemViewHolder holder, final int position) {
        ImageLoader.getInstance().display(images.get(position), holder.merCmmImg);
        // A new listener is set on every bind, so a recycled row carries the position of its
        // current item.
        holder.rootView.setOnClickListener(new GalleryItemClickListener(this, position));
    }
    @Override
    public final GalleryItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createItemView(viewGroup);
    }

    @Override
    public final void onBindViewHolder(GalleryItemViewHolder viewHolder, int position) {
       bindItem(viewHolder,position);
    }

    @Override
    public final int getItemCount() {
        return images.size();
    }
}
