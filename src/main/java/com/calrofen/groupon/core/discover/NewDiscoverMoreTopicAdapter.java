/*
 * Adapter for the full topic list, showing each topic's title between # signs, its share count and
 * a small image. The adapter owns the list: setTopics replaces its contents for a fresh page and
 * appendTopics adds a later page to the end. Both then call notifyDataSetChanged. a(ViewGroup)
 * inflates and binds rows, onBindViewHolder fills them and wires a MoreTopicClickListener per
 * position, and c() bounds both the recycler and the binding.
 */
package com.calrofen.groupon.core.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ag;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.discover.feed.TopicList;

import java.util.ArrayList;

public final class NewDiscoverMoreTopicAdapter extends com.marshalchen.ultimaterecyclerview.ah {

    private Context context;
    /**
     * Created non-null and never reassigned here, so the null checks in setTopics and appendTopics
     * always pass. Callers' lists are only copied from, never kept.
     */
    ArrayList<TopicList.TopicItem> topics = new ArrayList<>();
    OnMoreTopicSelectedListener listener;

    @Override
    public final long i(int position) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder j() {
        return null;
    }

    public NewDiscoverMoreTopicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears, then copies all elements of the argument. A null argument makes addAll throw
     * NullPointerException after the clear has already emptied the list.
     */
    public final void setTopics(ArrayList<TopicList.TopicItem> topics) {
        if(this.topics != null) {
            this.topics.clear();
            this.topics.addAll(topics);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Adds the new items one by one after the existing ones, so 10 rows plus a page of 5 gives 15,
     * then notifies a full data change.
     */
    public final void appendTopics(ArrayList<TopicList.TopicItem> topics) {
        if(this.topics != null ) {
            for (int i = 0; i < topics.size(); i++) {
                this.topics.add(topics.get(i));
            }
        }
        this.notifyDataSetChanged();
    }

    public final void setListener(OnMoreTopicSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final int c() {
        return this.topics != null ? this.topics.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder a(View view) {
        // Type -1 skips ButterKnife binding, so the four view fields of this holder stay null.
        return new MoreTopicViewHolder(view, -1);
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_topic, parent, false);
        MoreTopicViewHolder holder = new MoreTopicViewHolder(view, 1);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoreTopicViewHolder viewHolder = (MoreTopicViewHolder) holder;
        // Only positions from 0 to c()-1 are filled; other positions leave the holder as it was.
        if(position >= 0 && position < c()) {
            viewHolder.textViewTopicTitle.setText("#" + topics.get(position).title + "#");
            // A shareCount of 12 gives the text 12条内容.
            viewHolder.textViewTopicCount.setText(topics.get(position).shareCount +"条内容");
            ImageLoader.getInstance().displayImage(topics.get(position).smallImage, viewHolder.imageViewMoreTopic, R.drawable
                    .inforamtion_image_default);
            viewHolder.relativeLayoutMoreTopic.setOnClickListener(new MoreTopicClickListener(this, position));
        }
    }

    private MoreTopicViewHolder createViewHolder(View view) {
        MoreTopicViewHolder holder = new MoreTopicViewHolder(view, -1);
        return holder;
    }

    private MoreTopicViewHolder createViewHolderFromParent(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_topic, parent, false);
        MoreTopicViewHolder holder = new MoreTopicViewHolder(view, 1);
        return holder;
    }

    /**
     * Same bounds check and filling as onBindViewHolder, taking the concrete holder type directly.
     */
    private void bindViewHolder(MoreTopicViewHolder holder, int position) {
        if(position >= 0 && position < c()) {
            holder.textViewTopicTitle.setText("#" + topics.get(position).title + "#");
            holder.textViewTopicCount.setText(topics.get(position).shareCount +"条内容");
            ImageLoader.getInstance().displayImage(topics.get(position).smallImage, holder.imageViewMoreTopic, R.drawable
                    .inforamtion_image_default);
            holder.relativeLayoutMoreTopic.setOnClickListener(new MoreTopicClickListener(this, position));
        }
    }

    @Override
    public final void k() {

    }

    public interface OnMoreTopicSelectedListener {

        void onTopicSelected(String topicId);

    }


    /**
     * Row holder whose fields are injected by the generated ViewBinder only when type is not -1.
     */
    public class MoreTopicViewHolder extends ag {

        @Bind(R.id.rl_more_topic)
        RelativeLayout relativeLayoutMoreTopic;

        @Bind(R.id.iv_more_topic)
        ImageView imageViewMoreTopic;

        @Bind(R.id.tv_more_topic_title)
        TextView textViewTopicTitle;

        @Bind(R.id.tv_more_topic_count)
        TextView textViewTopicCount;


        public MoreTopicViewHolder(View itemView, int type) {
            super(itemView);
            if(type != -1) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
