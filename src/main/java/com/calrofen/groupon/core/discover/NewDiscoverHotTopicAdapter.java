/*
 * Adapter that shows the hot topics as rows in an UltimateRecyclerView, each with a small image
 * and a title wrapped in # signs. setTopics feeds the list and triggers a redraw, and c() gives
 * the row count. That count is used by the recycler and also as the bounds check during binding.
 * Holders come from a(ViewGroup), which inflates the row and binds its views. onBindViewHolder
 * fills them and attaches a per-position HotTopicClickListener built with this adapter.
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
import com.calrofen.groupon.core.discover.feed.DiscoverFeed;

import java.util.ArrayList;

/**
 * 热门话题的Adapter
 * */
public final class NewDiscoverHotTopicAdapter extends com.marshalchen.ultimaterecyclerview.ah{

    private Context context;
    /**
     * Starts empty so c() returns 0 before setTopics runs. setTopics may later replace it with a
     * copy of the caller's list or with null.
     */
    ArrayList<DiscoverFeed.FeedTopic> topics = new ArrayList<>();
    OnHotTopicSelectedListener listener;

    @Override
    public final long i(int position) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder j() {
        return null;
    }



    public NewDiscoverHotTopicAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Clears the current list only when the new one is non-null, then keeps a copy of the argument
     * rather than the argument itself. Passing null leaves topics null, which c() reports as 0 items.
     */
    public final void setTopics(ArrayList<DiscoverFeed.FeedTopic> topics) {
        if(topics != null) {
            this.topics.clear();
        }
        this.topics = topics != null ? new ArrayList<>(topics) : null;
        this.notifyDataSetChanged();
    }

    public final void setListener(OnHotTopicSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final int c() {
        return this.topics != null ? this.topics.size() : 0;
    }

    /**
     * Builds a holder with type -1, which skips ButterKnife binding, so its three view fields stay
     * null.
     */
    @Override
    public final RecyclerView.ViewHolder a(View view) {
        return new HotTopicViewHolder(view, -1);
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout parameters and the recycler adds
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_discover_hot_topic, parent, false);
        HotTopicViewHolder holder = new HotTopicViewHolder(view, 1);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotTopicViewHolder viewHolder = (HotTopicViewHolder) holder;
        // Positions outside 0 to c()-1 leave the holder untouched; with topics null, c() is 0 so
        // no position passes.
        if(position >= 0 && position < c()) {
            ImageLoader.getInstance().displayImage(topics.get(position).smallImage, viewHolder.imageViewHotTopic, R.drawable
                    .inforamtion_image_default);
            // A title of food becomes #food#; a null title is appended by StringBuilder as the
            // text null.
            StringBuilder builder = new StringBuilder("#").append(topics.get(position).title).append("#");
            viewHolder.textViewHotTopic.setText(builder);
            // Each bind attaches a new HotTopicClickListener carrying this adapter and the bound
            // position.
            viewHolder.relativeLayoutHotTopic.setOnClickListener(new HotTopicClickListener(this, position));
        }
    }

    private HotTopicViewHolder createViewHolder(View view) {
        HotTopicViewHolder holder = new HotTopicViewHolder(view, -1);
        return holder;
    }

    private HotTopicViewHolder createViewHolderFromParent(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_discover_hot_topic, parent, false);
        HotTopicViewHolder holder = new HotTopicViewHolder(view, 1);
        return holder;
    }

    /**
     * Same bounds check and filling steps as onBindViewHolder, but takes the concrete holder type
     * so no cast is needed.
     */
    private void bindViewHolder(HotTopicViewHolder holder, int position) {
        if(position >= 0 && position < c()) {
            ImageLoader.getInstance().displayImage(topics.get(position).smallImage, holder.imageViewHotTopic, R.drawable
                    .inforamtion_image_default);
            StringBuilder builder = new StringBuilder("#").append(topics.get(position).title).append("#");
            holder.textViewHotTopic.setText(builder);
            holder.relativeLayoutHotTopic.setOnClickListener(new HotTopicClickListener(this, position));
        }
    }

    /**
     * Callback that receives the id of a chosen topic as a string.
     */
    public interface OnHotTopicSelectedListener {

        void onTopicSelected(String topicId);

    }

    @Override
    public final void k() {

    }


    /**
     * Row holder whose three fields are filled by the generated ViewBinder; they are non-null only
     * when the constructor's type is not -1.
     */
    public class HotTopicViewHolder extends  ag {

        @Bind(R.id.rl_item_new_discover_hot_topic)
        RelativeLayout relativeLayoutHotTopic;

        @Bind(R.id.tv_new_discover_hot_topic)
        TextView textViewHotTopic;

        @Bind(R.id.iv_new_discover_hot_topic)
        ImageView imageViewHotTopic;


        public HotTopicViewHolder(View itemView, int type) {
            super(itemView);
            if(type != -1) {
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
