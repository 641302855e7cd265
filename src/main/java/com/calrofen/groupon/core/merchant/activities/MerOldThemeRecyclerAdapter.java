/*
 * Recycler adapter for a list of DealItem rows, with an edit mode for picking rows. bindItem fills
 * each row with cover, bracketed title, subtitle, time and review count. It attaches
 * OldThemeClickListener with the DealItem and OldThemeCheckListener with the item index, and syncs
 * the checkbox with editMode and selectedPositions. toggleEditMode flips between selecting every
 * item and none. resetCheckState clears the selection, leaves edit mode and toggles the animator,
 * whose steps go to OldThemeAnimListener, while bindItem shifts rows by offsetX when it is
 * positive.
 */
package com.calrofen.groupon.core.merchant.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.ValueAnimator;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.bean.theme.DealItem;
import com.calrofen.groupon.common.bean.theme.ThemeList;
import com.calrofen.groupon.common.util.ImageLoader;

import java.util.ArrayList;

public final class MerOldThemeRecyclerAdapter
        extends UltimateViewAdapter {
    public ArrayList<DealItem> items = new ArrayList();
    /**
     * Selected item indices stored as decimal strings, e.g. "3", so remove(String) in bindItem
     * removes by value rather than by position.
     */
    public ArrayList<String> selectedPositions = new ArrayList();
    /**
     * Horizontal shift in pixels for rows; bindItem applies it only when positive, so 0 leaves a
     * row's translation as it was.
     */
    int offsetX = 0;
    Context context;
    private ValueAnimator animator;
    /**
     * True after a forward start, so the next toggleAnimation reverses.
     */
    private boolean animating = false;
    private boolean editMode = false;

    public MerOldThemeRecyclerAdapter(Context context) {
        this.context = context;
        // Counts from 0 up to DensityUtils.dip2px(context, 30) over 200 ms and reports each step
        // to OldThemeAnimListener; resetAnimator builds the same animator.
        animator = ValueAnimator.ofInt(new int[]{0, DensityUtils.dip2px(this.context, 30.0F)});
        animator.setDuration(200L);
        animator.addUpdateListener(new OldThemeAnimListener(this));
    }

    private void addThemeList(ThemeList themeList) {
        // Appends without removing duplicates; themeList.themes must be non-null or addAll throws.
        this.items.addAll(themeList.themes);
        notifyDataSetChanged();
    }

    private void replaceItems(ArrayList<DealItem> paramArrayList) {
        this.items.clear();
        this.items.addAll(paramArrayList);
        notifyDataSetChanged();
    }

    private void appendItems(ArrayList<DealItem> paramArrayList) {
        this.items.addAll(paramArrayList);
        notifyDataSetChanged();
    }

    private MerOldThemeHolder createHolderFromView(View paramView) {
        return new MerOldThemeHolder(paramView, -1);
    }

    private MerOldThemeHolder inflateHolder(ViewGroup paramViewGroup) {
        return new MerOldThemeHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_old_theme_layout, paramViewGroup, false), 0);
    }

    @Override
    public final int c() {
        if ((this.items != null) && (this.items.size() > 0)) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public final long i(int paramInt) {
        // Uses the adapter position itself as the row id.
        return paramInt;
    }

    @TargetApi(11)
    private void bindItem(final MerOldThemeHolder holder, final int position) {

        if (position < getItemCount()
                && (super.i != null ? position <= this.items.size() : position < this.items.size())
                && ((super.i == null) || (position > 0))) {

            // With super.i non-null, position 1 maps to item 0; otherwise the position is the
            // index.
            int index = (super.i != null) ? position - 1 : position;
            DealItem item = this.items.get(index);
            ImageLoader.getInstance().displayImage(item.coverUrl, holder.merOldThemeImage, R.drawable.icon_default_bg_c, 8);
            // A title Spring shows as 【Spring】.
            holder.merOldThemeTextTitle.setText(String.format("【%s】", item.title));
            holder.merOldThemeTextSubtitle.setText(item.subtitle);
            holder.merOldThemeTime.setText(item.time);
            holder.mReviewCount.setText(item.reviewCount);
            holder.mItem.setOnClickListener(new OldThemeClickListener(this, item));
            if (offsetX > 0) {
                // setTranslationX moves only where mItem is drawn; its layout bounds stay the
                // same.
                holder.mItem.setTranslationX(this.offsetX);
            }
            // The listener is set before setChecked below, so every setChecked that changes the
            // state reaches it. It receives the shifted item index, like selectedPositions.
            holder.mDelectItem.setOnCheckedChangeListener(new OldThemeCheckListener(this, index));
            // In edit mode every bound row is checked and recorded once. Outside edit mode the row
            // is unchecked and dropped. (toggleEditMode records the rest.)
            if (editMode) {
                holder.mDelectItem.setChecked(true);
                // toggleEditMode has already added every index, so this check keeps each string
                // listed once.
                if (!selectedPositions.contains(String.valueOf(index))) {
                    selectedPositions.add(String.valueOf(index));
                }
            } else {
                // setChecked(false) notifies the listener only if the box was checked, e.g. a
                // recycled row left over from edit mode.
                holder.mDelectItem.setChecked(false);
                if (selectedPositions.contains(String.valueOf(index))) {
                    selectedPositions.remove(String.valueOf(index));
                }

            }
        }
    }


    @Override
    public final RecyclerView.ViewHolder j() {
        return null;
    }

    @Override
    public final void k() {
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup paramViewGroup) {
        return inflateHolder(paramViewGroup);
    }

    @Override
    public final RecyclerView.ViewHolder a(View paramView) {
        return createHolderFromView(paramView);
    }

    @TargetApi(11)
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramu, int position) {
        bindItem((MerOldThemeHolder) paramu, position);
    }

    private void resetAnimator() {
        // Replaces the animator without touching animating, so the next toggleAnimation still
        // follows the current flag.
        animator = ValueAnimator.ofInt(new int[]{0, DensityUtils.dip2px(context, 30.0F)});
        animator.setDuration(200L);
        animator.addUpdateListener(new OldThemeAnimListener(this));
    }

    public final void toggleAnimation() {
        // On the first call animating is false, so start plays 0 up to 30 dp; the second call
        // reverses toward 0, and the flag alternates on each call.
        if (this.animating) {
            animating = false;
            animator.reverse();
            return;
        }
        animating = true;
        animator.start();
    }

    /**
     * Rebinding every visible row applies the new mode to the checkboxes. Select all selects every
     * row, also those never bound on screen; unselect all clears them all.
     */
    public final void toggleEditMode() {
        if (editMode) {
            editMode = false;
        } else {
            editMode = true;
        }
        // Entering edit mode with 3 items leaves "0", "1", "2"; leaving it leaves the list empty.
        selectedPositions.clear();
        for (int p = 0; editMode && p < items.size(); p++) selectedPositions.add(String.valueOf(p));

        notifyDataSetChanged();
    }


    /**
     * 收藏页打开或收起编辑栏时调用：清空勾选、退出全选，行首的勾选框随动画露出或收起。
     */
    public final void resetCheckState() {
        // Clearing happens before notifyDataSetChanged, so rebinding starts from an empty
        // selection and editMode false unchecks every row.
        selectedPositions.clear();
        editMode = false;
        // The slide direction follows animating, not editMode, so two calls in a row slide the
        // boxes out and back.
        toggleAnimation();
        notifyDataSetChanged();
    }

    public class MerOldThemeHolder extends UltimateRecyclerviewViewHolder {
        @Bind({R.id.collection_theme_checkbox})
        CheckBox mDelectItem;
        @Bind({R.id.mer_old_theme_item})
        View mItem;
        @Bind({R.id.mer_old_theme_image})
        ImageView merOldThemeImage;
        @Bind({R.id.mer_old_theme_text_title})
        TextView merOldThemeTextTitle;
        @Bind({R.id.mer_old_theme_text_subtitle})
        TextView merOldThemeTextSubtitle;
        @Bind({R.id.mer_old_theme_time})
        TextView merOldThemeTime;
        @Bind({R.id.mer_old_theme_review_num})
        TextView mReviewCount;

        public MerOldThemeHolder(View itemView, int mode) {
            super(itemView);
            // Mode -1 from createHolderFromView leaves all seven fields null.
            if (mode == 0) {
                ButterKnife.bind(this, itemView);
            }
        }


    }

}
