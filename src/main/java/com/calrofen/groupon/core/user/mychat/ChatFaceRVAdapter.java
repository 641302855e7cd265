/*
 * Feeds a grid of face icons. Each non-null path becomes one cell whose image is loaded from the
 * app assets under default/, and one extra cell after them shows a delete icon. Clicks on a cell
 * go to a FaceItemClickListener built with the adapter and that cell's position, but only when an
 * OnFaceClickListener was set before the cell was bound. The paths and names lists are filled in
 * the constructor.
 */
package com.calrofen.groupon.core.user.mychat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.ImageLoader;

import java.util.ArrayList;

public final class ChatFaceRVAdapter extends ah {

    /**
     * Set through setOnFaceClickListener. While it is null, bound cells get no click handler, so
     * set it before the grid is first drawn.
     */
    OnFaceClickListener listener;

    /**
     * Null entries from the constructor arrays are dropped, so indexes here can differ from the
     * indexes in the arrays passed in when those arrays contain nulls.
     */
    ArrayList<String> paths = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();

    @Override
    public final int c() {
        // One more than the path count, for the trailing delete cell; for example, 20 paths give
        // 21 cells, and the last one is at position 20.
        return paths.size() + 1;
    }

    @Override
    public final long i(int position) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_face, viewGroup, false);
        // The true flag makes the holder bind itemFaceImg through ButterKnife; holders built from
        // a given view below pass false and leave that field null.
        return new FaceItemHolder(v, true);
    }

    @Override
    public final RecyclerView.ViewHolder a(View view) {
        return new FaceItemHolder(view, false);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final FaceItemHolder holder = (FaceItemHolder) viewHolder;
        if (position < paths.size() + 1) {
            // A position equal to the path count is the delete cell, for example position 20 with
            // 20 paths; earlier positions load the asset at that index.
            if (position == paths.size()) {
                holder.itemFaceImg.setImageResource(R.drawable.ic_chat_face_delete);
            } else if (paths.get(position) != null) {
                ImageLoader.getInstance().displayImage(
                        "assets://default/" + paths.get(position),
                        holder.itemFaceImg);
            }
            if (listener != null) {
                holder.itemFaceImg.setOnClickListener(new FaceItemClickListener(this, position));
            }
        }
    }

    public ChatFaceRVAdapter(String paths[], String names[]) {
        for (String p : paths) {
            if (p != null) {
                this.paths.add(p);
            }
        }
        for (String n : names) {
            if (n != null) {
                this.names.add(n);
            }
        }
    }

    public final void setOnFaceClickListener(OnFaceClickListener listener) {
        this.listener = listener;
    }

    /**
     * 表情点击监听
     */
    public interface OnFaceClickListener {
        public void onFaceClick(int i, int position, String faceCollect);
    }

    @Override
    public final RecyclerView.ViewHolder j() {
        return null;
    }

    @Override
    public final void k() {
    }

    private FaceItemHolder createHolderForView(View view) {
        return new FaceItemHolder(view, false);
    }

    private FaceItemHolder inflateFaceHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_face, viewGroup, false);
        return new FaceItemHolder(v, true);
    }

    private void bindFaceHolder(final FaceItemHolder holder, final int position) {
        if (position < paths.size() + 1) {
            if (position == paths.size()) {
                holder.itemFaceImg.setImageResource(R.drawable.ic_chat_face_delete);
            } else if (paths.get(position) != null) {
                ImageLoader.getInstance().displayImage(
                        "assets://default/" + paths.get(position),
                        holder.itemFaceImg);
            }
            if (listener != null) {
                holder.itemFaceImg.setOnClickListener(new FaceItemClickListener(this, position));
            }
        }
    }

    public class FaceItemHolder extends ag {

        @Bind(R.id.item_face_img)
        ImageView itemFaceImg;

        public FaceItemHolder(View itemView, boolean flag) {
            super(itemView);
            if (flag) ButterKnife.bind(this, itemView);
        }
    }
}
