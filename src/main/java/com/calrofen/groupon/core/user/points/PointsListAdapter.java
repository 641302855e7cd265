/*
 * Adapter for the points history list: it keeps PointsRecord items in a public list and binds each
 * one to a row showing an image, content text, signed points, time, and optional extra points with
 * sub content. Row holders come from two paths: inflating adapter_item_points binds the views with
 * ButterKnife, while wrapping an existing View skips binding. The item count is the list size and
 * the item id is just the position. insertItem, removeItemAt and reloadItems pass the list to the
 * superclass helpers named a, and several overrides only forward to the superclass or return fixed
 * values.
 */
package com.calrofen.groupon.core.user.points;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.points.PointsBean;
import com.calrofen.groupon.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class PointsListAdapter extends ah {

    public List<PointsBean.PointsRecord> items = new ArrayList<>();
    public Context context = null;

    public PointsListAdapter(final Context context) {
        this.context = context;
    }

    private UserAlbumMsgViewHolder inflateViewHolder(final ViewGroup parent) {
        final View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_points, parent, false);
        // true requests ButterKnife binding of the row's views.
        return new UserAlbumMsgViewHolder(item, true);
    }

    private UserAlbumMsgViewHolder wrapViewHolder(final View item) {
        // false leaves the six view fields unbound, so bindItemView would hit null views if given
        // such a holder.
        return new UserAlbumMsgViewHolder(item, false);
    }

    private void bindItemView(final UserAlbumMsgViewHolder holder, int position) {
        // Positions at or beyond either the reported count or the list size are skipped, leaving
        // the row as it was.
        if (position < getItemCount() && position < items.size()) {
            final PointsBean.PointsRecord item = items.get(position);
            //设置图片
            ImageLoader.getInstance().display(item.imageUrl, holder.mImage, 0);
            //设置标题内容
            if (item.content != null) {
                holder.mContent.setText(item.content);
            } else {
                holder.mContent.setText("");
            }
            //设置积分
            if (item.points != null) {
                // parseInt throws NumberFormatException on a non-integer string; a positive value
                // gets an explicit plus, e.g. "15" shows "+15", while "0" or "-5" show as given.
                if (Integer.parseInt(item.points) > 0) {
                    String temp = "+" + item.points;
                    holder.mPoints.setText(temp);
                } else {
                    holder.mPoints.setText(item.points);
                }
            } else {
                holder.mPoints.setText("");
            }
            //设置时间
            holder.mTime.setText(item.time);
            //设置额外积分
            if (item.extraPoints != null && !"0".equals(item.extraPoints)) {
                // Extra points show only when present and not the string "0"; e.g. "5" shows "+5"
                // along with the sub content.
                String temp = "+" + item.extraPoints;
                holder.mExtraPoints.setVisibility(View.VISIBLE);
                holder.mExtraPoints.setText(temp);
                holder.mSubContent.setText(item.subContent);
            } else {
                // The sub content is cleared here as well, because a recycled row may still hold a
                // previous item's text.
                holder.mExtraPoints.setVisibility(View.GONE);
                holder.mSubContent.setText("");
            }
        }
    }

    private void insertItem(PointsBean.PointsRecord item, final int position) {
        a(items, item, position);
    }

    private void removeItemAt(final int position) {
        a(items, position);
    }

    private void reloadItems() {
        a(items);
    }

    @Override
    public final void f(int position) {
        super.f(position);
    }

    @Override
    public final void h(int position) {
        super.h(position);
    }

    /**
     * Ids equal positions, so an item's id changes when rows before it are inserted or removed.
     */
    @Override
    public final long i(int position) {
        return position;
    }

    @Override
    public final int c() {
        // Returns the size of items.
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    @Override
    public final RecyclerView.ViewHolder a(View item) {
        return wrapViewHolder(item);
    }

    @Override
    public final RecyclerView.ViewHolder j() {
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Both holder factories return UserAlbumMsgViewHolder, and this cast relies on that.
        bindItemView((UserAlbumMsgViewHolder) viewHolder, position);
    }

    @Override
    public final void g(final int newPosition) {
        super.g(newPosition);
    }

    @Override
    public final void k() {
    }


    public class UserAlbumMsgViewHolder extends ag {
        @Bind(R.id.id_points_item_image)
        ImageView mImage;
        @Bind(R.id.id_points_item_content)
        TextView mContent;
        @Bind(R.id.id_points_item_points)
        TextView mPoints;
        @Bind(R.id.id_points_item_extra_points)
        TextView mExtraPoints;
        @Bind(R.id.id_points_item_time)
        TextView mTime;
        @Bind(R.id.id_points_item_subContent)
        TextView mSubContent;

        /**
         * isViewCreate decides whether ButterKnife binds the row views; only inflateViewHolder
         * passes true.
         */
        public UserAlbumMsgViewHolder(View root, boolean isViewCreate) {
            super(root);
            if (isViewCreate) {
                ButterKnife.bind(this, root);
            }
        }

        /**
         * Unbinding runs only when the garbage collector finalizes the holder, at no fixed time.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            ButterKnife.unbind(this);
        }

        @Override
        public final void a() {

        }

        @Override
        public final void b() {

        }
    }
}
