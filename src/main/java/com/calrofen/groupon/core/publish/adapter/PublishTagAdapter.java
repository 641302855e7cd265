/*
 * Lists recommended tag names and reports a tapped name to the TagListener. The list is held by
 * reference and never copied here, so changes to it show once the owner calls a notify method.
 */
package com.calrofen.groupon.core.publish.adapter;

import java.util.List;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrofen.customer.R;

/**
 * 推荐标签列表，每行一个标签名，点一行交给 TagListener。
 */
public class PublishTagAdapter extends RecyclerView.Adapter<PublishTagAdapter.TagHolder> {

    /** 点了一个标签 */
    public interface TagListener {
        void onTagSelected(String tag);
    }

    private final List<String> tags;
    private final Context context;
    private TagListener tagListener;

    public PublishTagAdapter(List<String> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    public void setTagListener(TagListener tagListener) {
        this.tagListener = tagListener;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_publish_tag, parent, false);
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        // The tag is captured at bind time; rebinding a recycled row replaces the click listener
        // with one for its new tag.
        final String tag = tags.get(position);
        holder.name.setText(tag);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (tagListener != null) {
                    tagListener.onTagSelected(tag);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TagHolder(View itemView) {
            super(itemView);
            // The id must exist in item_publish_tag, or name is null and setText in binding
            // throws.
            name = (TextView) itemView.findViewById(R.id.tv_publish_tag_name);
        }
    }
}
