/*
 * Adapter that lays out a food-notes list as a start marker, one card per note, then an end
 * marker. With n notes, position 0 is the start, 1..n show items.get(position - 1), and n + 1 is
 * the end. onBindViewHolder toggles the card, markers, image, video player and text per note type:
 * 1 loads an image from url(), 2 shows a 272 dp video with a cover, and 0 hides both media views.
 * Holders inflated here are bound by ButterKnife; holders wrapped around a given view with type -1
 * are not.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.discover.ItemVideo.VideoPlayView;
import com.calrofen.groupon.core.discover.ItemVideo.VideoStateHolder;

import java.util.ArrayList;

public final class FoodNotesAdapter extends com.marshalchen.ultimaterecyclerview.ah {
    /**
     * Notes in display order, offset by one from adapter positions because of the start marker.
     */
    private ArrayList<FoodNote> items = new ArrayList<FoodNote>();
    private Context context;
    /**
     * Replaced by a fresh VideoStateHolder on every addItems call.
     */
    private VideoStateHolder videoHelper;

    private FoodNotesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so adding the same list twice shows each note twice;
     * notifyDataSetChanged redraws every row, markers included.
     */
    private void addItems(ArrayList<FoodNote> list) {
        this.items.addAll(list);
        this.videoHelper = new VideoStateHolder();
        this.notifyDataSetChanged();
    }

    private FoodNotesAdapter.FoodNotesHolder wrapViewHolder(View view) {
        // Type -1 skips ButterKnife.bind, so this holder's view fields stay null.
        return new FoodNotesAdapter.FoodNotesHolder(view, -1);
    }

    private FoodNotesAdapter.FoodNotesHolder inflateHolder(ViewGroup parent) {
        // attachToRoot is false so the RecyclerView attaches the row itself; type 0 below triggers
        // the binding.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_view_food_notes, parent, false);
        return new FoodNotesAdapter.FoodNotesHolder(view, 0);
    }

    @Override
    public RecyclerView.ViewHolder j() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder a(View view) {
        return this.wrapViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return this.inflateHolder(parent);
    }

    @Override
    public int c() {
        // Two extra positions for the start and end markers: 3 notes give 5 positions, 0 to 4, and
        // an empty list still gives 2.
        return this.items.size() + 2;
    }

    @Override
    public void k() {
    }

    @Override
    public long i(int position) {
        return 0L;
    }

    /**
     * Applies the same position rules as onBindViewHolder to a holder that is already cast.
     */
    private void bindItemView(FoodNotesAdapter.FoodNotesHolder foodNotesHolder, int position) {
        // Position 0 is the start marker: card and end hidden, start shown.
        if (position == 0) {
            foodNotesHolder.cardView.setVisibility(View.GONE);
            foodNotesHolder.start.setVisibility(View.VISIBLE);   //设置头view
            foodNotesHolder.end.setVisibility(View.GONE);
        }

        // Note rows only; with 3 notes, positions 1 to 3 read items 0 to 2.
        if (position > 0 && position < this.items.size() + 1) {
            foodNotesHolder.end.setVisibility(View.GONE);
            foodNotesHolder.start.setVisibility(View.GONE);
            foodNotesHolder.cardView.setVisibility(View.VISIBLE);
            if (((FoodNote) this.items.get(position - 1)).type() == 0) {
                foodNotesHolder.foodNotesImageView.setVisibility(View.GONE);
            } else {
                foodNotesHolder.foodNotesImageView.setVisibility(View.VISIBLE);
            }

            if (((FoodNote) this.items.get(position - 1)).type() == 1) {
                ImageLoader.getInstance().display((this.items.get(position - 1)).url(), foodNotesHolder.foodNotesImageView,
                        R.drawable.icon_image_default);
            }

            if (((FoodNote) this.items.get(position - 1)).type() == 2) {
                foodNotesHolder.textureVideoView.setLayoutParams(new RelativeLayout.LayoutParams(-1,
                        DensityUtils.dp2px(context, 272.0F)));
                foodNotesHolder.textureVideoView.setVisibility(View.VISIBLE);
                foodNotesHolder.foodNotesImageView.setVisibility(View.GONE);
                foodNotesHolder.textureVideoView.setCoverImage(this.items.get(position - 1).url(), false);
                foodNotesHolder.textureVideoView.setVideoPath(this.items.get(position - 1).videoUrl());
            } else {
                foodNotesHolder.textureVideoView.setVisibility(View.GONE);
                foodNotesHolder.foodNotesImageView.setVisibility(this.items.get(position - 1).type() == 0 ? 8 : 0);
            }

            if (TextUtils.isEmpty((this.items.get(position - 1)).text())) {
                foodNotesHolder.foodNotesTextView.setVisibility(View.GONE);
            } else {
                foodNotesHolder.foodNotesTextView.setVisibility(View.VISIBLE);
                foodNotesHolder.foodNotesTextView.setText((this.items.get(position - 1)).text());
            }

        } else if (position == this.items.size() + 1) {
            // Position n + 1 is the end marker, e.g. 4 with 3 notes.
            foodNotesHolder.cardView.setVisibility(View.GONE);
            foodNotesHolder.end.setVisibility(View.VISIBLE);
            foodNotesHolder.start.setVisibility(View.GONE);
        }
    }

    // 绑定View
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder reaching here is cast, so it must have been bound with type 0 or the view
        // fields are null.
        FoodNotesHolder foodNotesHolder = (FoodNotesHolder) viewHolder;
        if (position == 0) {
            // Resets the card and end marker too, since a recycled holder may last have shown a
            // note or the end.
            foodNotesHolder.cardView.setVisibility(View.GONE);
            foodNotesHolder.start.setVisibility(View.VISIBLE);   //设置头view
            foodNotesHolder.end.setVisibility(View.GONE);
        }

        if (position > 0 && position < this.items.size() + 1) {
            // Markers are hidden and the card shown because a recycled row may last have been a
            // marker.
            foodNotesHolder.end.setVisibility(View.GONE);
            foodNotesHolder.start.setVisibility(View.GONE);
            foodNotesHolder.cardView.setVisibility(View.VISIBLE);
            // This visibility is later overwritten below. Types 0 and 2 end with the image gone,
            // and other types end with it visible; a type other than 1 loads no picture.
            if (((FoodNote) this.items.get(position - 1)).type() == 0) {
                foodNotesHolder.foodNotesImageView.setVisibility(View.GONE);
            } else {
                foodNotesHolder.foodNotesImageView.setVisibility(View.VISIBLE);
            }

            // Image notes show url() with icon_image_default as the placeholder.
            if (((FoodNote) this.items.get(position - 1)).type() == 1) {
                ImageLoader.getInstance().display((this.items.get(position - 1)).url(), foodNotesHolder.foodNotesImageView,
                        R.drawable.icon_image_default);
            }

            // Video notes are full width (-1) by 272 dp. The cover is loaded first, then the video
            // URL.
            if (((FoodNote) this.items.get(position - 1)).type() == 2) {
                foodNotesHolder.textureVideoView.setLayoutParams(new RelativeLayout.LayoutParams(-1,
                        DensityUtils.dp2px(context, 272.0F)));
                foodNotesHolder.textureVideoView.setVisibility(View.VISIBLE);
                foodNotesHolder.foodNotesImageView.setVisibility(View.GONE);
                foodNotesHolder.textureVideoView.setCoverImage(this.items.get(position - 1).url(), false);
                foodNotesHolder.textureVideoView.setVideoPath(this.items.get(position - 1).videoUrl());
            } else {
                // 8 and 0 are View.GONE and View.VISIBLE. A recycled holder that last showed a
                // video has its player hidden here.
                foodNotesHolder.textureVideoView.setVisibility(View.GONE);
                foodNotesHolder.foodNotesImageView.setVisibility(this.items.get(position - 1).type() == 0 ? 8 : 0);
            }

            // Empty or null text hides the text view; otherwise it is shown and set, since a
            // recycled holder may keep the previous note's visibility.
            if (TextUtils.isEmpty((this.items.get(position - 1)).text())) {
                foodNotesHolder.foodNotesTextView.setVisibility(View.GONE);
            } else {
                foodNotesHolder.foodNotesTextView.setVisibility(View.VISIBLE);
                foodNotesHolder.foodNotesTextView.setText((this.items.get(position - 1)).text());
            }

        } else if (position == this.items.size() + 1) {
            // The start marker is hidden because the end row may reuse the start row's holder.
            foodNotesHolder.cardView.setVisibility(View.GONE);
            foodNotesHolder.end.setVisibility(View.VISIBLE);
            foodNotesHolder.start.setVisibility(View.GONE);
        }
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; its six views are
     * filled by the generated binder.
     */
    public class FoodNotesHolder extends com.marshalchen.ultimaterecyclerview.ag {

        @Bind(R.id.iv_item_view_food_notes)
        ImageView foodNotesImageView;
        @Bind(R.id.tv_item_view_food_notes)
        TextView foodNotesTextView;
        @Bind(R.id.iv_food_notes_end)
        ImageView end;
        @Bind(R.id.iv_food_notes_start)
        ImageView start;
        @Bind(R.id.video_texture_view)
        VideoPlayView textureVideoView;
        @Bind(R.id.card_item)
        CardView cardView;

        public FoodNotesHolder(View view, int type) {
            super(view);
            // Only type 0 binds views; the -1 passed by wrapViewHolder or any other value leaves
            // them null.
            if (type == 0) {
                ButterKnife.bind(this, view);
            }
        }


    }
}
