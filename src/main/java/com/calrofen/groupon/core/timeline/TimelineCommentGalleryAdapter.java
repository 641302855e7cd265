/*
 * Feeds a RecyclerView with one image cell per URL string. onCreateViewHolder inflates
 * adapter_timeline_comment_image and lets ButterKnife fill the holder's image view.
 * onBindViewHolder loads the URL at that position through ImageLoader, with a default drawable,
 * and attaches a click listener. The list is held by reference, so setImageUrls swaps it and
 * triggers a full refresh.
 */
package com.calrofen.groupon.core.timeline;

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

public class TimelineCommentGalleryAdapter extends RecyclerView.Adapter
{
    /**
     * The interface that receives onClick messages.
     */
    public interface ItemClickListener
    {
        public void onItemClick(View view, String imageUrl, int position);
    }

    /**
     * Held by reference, not copied, and getItemCount reads its size, so it must be non-null
     * before the RecyclerView asks for items.
     */
    public List<String> imageUrls = new ArrayList<String>();

    public static class GalleryItemViewHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.id_timeline_comment_image)
        ImageView mCommentImage;

        public GalleryItemViewHolder(View v)
        {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    public LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    public TimelineCommentGalleryAdapter(Context context, List<String> images)
    {
        inflater = LayoutInflater.from(context);
        this.imageUrls = images;
    }

    public void setImageUrls(List<String> imageUrls)
    {
        this.imageUrls = imageUrls;
        // Without this call the RecyclerView would keep showing cells for the old list.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItemViewHolder((GalleryItemViewHolder)viewHolder, position);
    }

    public GalleryItemViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(
                R.layout.adapter_timeline_comment_image,
                parent, false);
        GalleryItemViewHolder holder = new GalleryItemViewHolder(view);
        return holder;
    }

    public void bindItemViewHolder(GalleryItemViewHolder holder, int position)
    {
        ImageLoader.getInstance().displayImage(imageUrls.get(position), holder.mCommentImage, R.drawable.icon_default_bg_c);
        // A new listener is set on each bind and replaces the one left from the holder's previous
        // position.
        holder.mCommentImage.setOnClickListener(new CommentImageClickListener(this));
    }

    @Override
    public int getItemCount()
    {
        return imageUrls.size();
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }


}
