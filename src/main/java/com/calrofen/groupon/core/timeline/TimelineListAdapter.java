/*
 * Feeds timeline entries into a recycler list, with one row per TimelineItem. Rows come from
 * createItemHolderFromGroup, which inflates the layout and binds the holder's views. bindItem then
 * copies avatar, text, rating, like and comment counts into the row and attaches fresh click
 * listeners that carry this adapter and the entry or its position. The owning screen fills and
 * edits the public timelines list and calls notifyDataSetChanged afterwards. onResponse also edits
 * that list when a task 1031 response arrives.
 */
package com.calrofen.groupon.core.timeline;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.common.bean.timeline.TimelineItem;
import com.calrofen.groupon.common.util.DialogUtil;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.merchant.search.WrapContentLinearLayoutManager;
import com.calrofen.groupon.ui.CircleImageView;
import com.calrofen.groupon.ui.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class TimelineListAdapter extends UltimateViewAdapter implements ResponseListener {
    Context context;
    /**
     * The list is public and mutable: the owning fragment clears it, appends to it and edits
     * entries in place. b() and bindItem read it directly, so every change must be followed by a
     * notify call for the rows to match.
     */
    public List<TimelineItem> timelines = new ArrayList<>();
    private EditText commentInput;
    /**
     * onResponse uses these two indexes to find which entry, and which of its comments, to drop.
     * Both must still be valid list indexes when the response arrives.
     */
    private int timelinePosition;
    private int commentPosition;
    ItemActionListener listener;
    /**
     * When true, bindItem hides the edit container and removes the avatar click on every row. The
     * fragment passes true when it shows another user's album.
     */
    private boolean editMode = false;

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, final int position) {

    }

    @Override
    public long j(int position) {
        return 0;
    }

    interface ItemActionListener {
        void onItemAction(int position, boolean isDelete);
    }

    @Override
    public RecyclerView.ViewHolder c(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder b(View view) {
        return createItemHolder(view);
    }

    /**
     * Inflates a new row and binds its views. This is the path that leaves every holder field set
     * before bindItem uses them.
     */
    @Override
    public RecyclerView.ViewHolder b(ViewGroup parent) {
        return createItemHolderFromGroup(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // The cast means only TimelineItemViewHolder instances may reach here.
       bindItem((TimelineItemViewHolder) holder, position);
    }

    public TimelineListAdapter(Context context, EditText commentInput, boolean editMode) {
        this.context = context;
        this.commentInput = commentInput;
        this.editMode = editMode;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void bindItem(TimelineItemViewHolder viewHolder, final int position) {
        // Returns early when position lies past getItemCount() or past the list. A stale position
        // left after the list shrank therefore does not make timelines.get throw.
        if (position >= getItemCount() || position >= timelines.size())
            return;
        final TimelineItem data = timelines.get(position);
        ImageLoader.getInstance().displayImage(data.avatar, viewHolder.mUserIcon, R.drawable.ic_default_head_icon);
        viewHolder.mContent.setText(data.content);
        viewHolder.mDate.setText(data.date);
        // The level is shown with a V prefix, so level 3 becomes V3.
        viewHolder.mLevel.setText("V" + data.level);
        viewHolder.mMerchantName.setOnClickListener(new MerchantClickListener(this, data));
        viewHolder.mLevelFlag.setImageResource(R.drawable.ic_timeline_level_flag);

        // Row views are recycled, so each branch sets both the visibility and the avatar listener.
        // Leaving either one unset would carry over the state of the entry shown before.
        if (editMode) {
            viewHolder.mEditContainer.setVisibility(View.GONE);
            viewHolder.mUserIcon.setOnClickListener(null);
        } else {
            viewHolder.mUserIcon.setOnClickListener(new UserIconClickListener(this, data));
            viewHolder.mEditContainer.setVisibility(View.VISIBLE);
        }

        // For the same reason, the location text is set and shown only when it is non-empty, and
        // hidden otherwise.
        if (!TextUtils.isEmpty(data.location)) {
            viewHolder.mLocationText.setText(data.location);
            viewHolder.mLocationText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLocationText.setVisibility(View.GONE);
        }

        viewHolder.mMerchantName.setText(data.merchantName);
        // Float.valueOf parses the score string, so "4.5" gives 4.5 stars. When the string is
        // empty, the rating bar is left as it was.
        if (!TextUtils.isEmpty(data.merchantScore))
            viewHolder.mMerchantScore.setRating(Float.valueOf(data.merchantScore));
        viewHolder.mUserfulBtn.setText("" + data.likeCount);
        viewHolder.mUserName.setText(data.userName);

        // A likeState of 1 shows the checked drawable and disables the button, so the same entry
        // cannot be liked again. Any other value restores the normal drawable and re-enables the
        // button.
        if (data.likeState == 1) {
            viewHolder.mUserfulBtn.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.drawable.ic_timeline_like_ckd), null, null, null);
            viewHolder.mUserfulBtn.setEnabled(false);
        } else {
            viewHolder.mUserfulBtn.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.drawable.ic_timeline_like_nor), null, null, null);
            viewHolder.mUserfulBtn.setEnabled(true);
        }

        // 仅自己发布的动态显示删除按钮
        viewHolder.mDeleteMarkerGroup.setVisibility("我".equals(data.userName) ? View.VISIBLE : View.GONE);
        // The delete listener receives the position at bind time together with the entry.
        viewHolder.mDeleteMarker.setOnClickListener(new DeleteClickListener(this, position, data));

        // The gallery is shown only when the entry has at least one image; an empty list hides it.
        if (data.images.size() > 0) {
            viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
            // The image adapter and its horizontal layout manager are created once per holder.
            // Later binds only hand the new url list to the existing adapter.
            if (viewHolder.commentAdapter == null) {
                viewHolder.commentAdapter = new TimelineCommentGalleryAdapter(context, data.images);
                viewHolder.mRecyclerView.setLayoutManager(
                        new WrapContentLinearLayoutManager(
                        context, LinearLayoutManager.HORIZONTAL, false));
                viewHolder.mRecyclerView.setAdapter(viewHolder.commentAdapter);
            } else {
                viewHolder.commentAdapter.setImageUrls(data.images);
            }

            // The previous touch listener still holds the old entry, so it is removed before a new
            // one is built for this entry. Without the removal, a recycled row would stack
            // listeners and report clicks for every entry it has shown.
            viewHolder.mRecyclerView.removeOnItemTouchListener(viewHolder.galleryTouchListener);
            viewHolder.galleryTouchListener = new ItemTouchListenerAdapter(viewHolder.mRecyclerView, new GalleryItemClickListener(this, data));
            viewHolder.mRecyclerView.addOnItemTouchListener(viewHolder.galleryTouchListener);
        } else {
            viewHolder.mRecyclerView.setVisibility(View.GONE);
        }

        viewHolder.mCommentBtn.setText(String.valueOf(data.commentCount));
        // Comment and like listeners are replaced on each bind, so they act on the entry currently
        // shown in this row.
        viewHolder.mCommentBtn.setOnClickListener(new CommentClickListener(this, position));
        viewHolder.mUserfulBtn.setOnClickListener(new UsefulClickListener(this, viewHolder, data, position));
    }

    @Override
    public int b() {
        return timelines.size();
    }

    /**
     * Holds the row's views, plus a gallery adapter and touch listener for that row that bindItem
     * creates lazily and reuses across binds.
     */
    public class TimelineItemViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.id_timeline_user_icon) CircleImageView mUserIcon;
        @Bind(R.id.id_timeline_username) TextView mUserName;
        @Bind(R.id.id_timeline_level_flag) ImageView mLevelFlag;
        @Bind(R.id.id_timeline_level) TextView mLevel;
        @Bind(R.id.id_timeline_date) TextView mDate;
        @Bind(R.id.id_timeline_merchant_name) TextView mMerchantName;
        @Bind(R.id.id_timeline_merchant_score) RatingBar mMerchantScore;
        @Bind(R.id.ic_timeline_comment_content) TextView mContent;
        @Bind(R.id.id_timeline_food_gallery) RecyclerView mRecyclerView;
        @Bind(R.id.id_timeline_location) TextView mLocationText;
        @Bind(R.id.id_timeline_comment_btn) TextView mCommentBtn;
        @Bind(R.id.id_timeline_useful_btn) TextView mUserfulBtn;
        @Bind(R.id.id_timeline_comment_list_container) LinearLayout mCommentListContainer;
        @Bind(R.id.id_timeline_del_marker) ImageView mDeleteMarker;
        @Bind(R.id.id_timeline_del_marker_container) ViewGroup mDeleteMarkerGroup;
        @Bind(R.id.id_timeline_edit_container) View mEditContainer;
        TimelineCommentGalleryAdapter commentAdapter;
        ItemTouchListenerAdapter galleryTouchListener;

        public TimelineItemViewHolder(View itemView, boolean fromGroup) {
            super(itemView);
            // Only a holder created with fromGroup true gets its @Bind fields filled; with false,
            // every view field stays null.
            if (fromGroup)
                ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onResponse(ResponseResult event) {
        // Only task 1031 is handled. On code 0 it removes the comment at commentPosition from the
        // entry at timelinePosition, lowers that entry's commentCount by one and redraws the list.
        // Any other code only shows the failure toast. In both cases the dialog is closed if one
        // is showing.
        if (event.taskId == 1031) {
            if (event.code == 0) {
                CustomToast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                // commentPosition is an int, so List.remove(int) removes by index, not by value.
                timelines.get(timelinePosition).comments.remove(commentPosition);
                timelines.get(timelinePosition).commentCount--;
                notifyDataSetChanged();
            } else {
                CustomToast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            }
            if (DialogUtil.isShowing())
                DialogUtil.dismiss();
        }
    }

    public TimelineItemViewHolder createItemHolder(View itemView) {
        return new TimelineItemViewHolder(itemView, false);
    }

    public TimelineItemViewHolder createItemHolderFromGroup(ViewGroup parent) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_timeline_item, parent, false);
        return new TimelineItemViewHolder(contentView, true);
    }

    public void addTimeline(TimelineItem item, int position) {
        a(timelines, item, position);
    }

    @Override
    public void g(int position) {
        super.g(position);
    }

    @Override
    public long i(int position) {
        return super.i(position);
    }

    @Override
    public void h(int position) {
        super.h(position);
    }
}
