/*
 * Holds AlbumMessage objects in the public items list, which TimelineMsgFragment fills and clears
 * directly. inflateHolder creates bound row holders. onBindViewHolder passes each position to
 * bindItem, which loads the image and avatar through ImageLoader, sets the text fields and
 * attaches an AlbumClickListener carrying the message. Holders from wrapHolder skip ButterKnife
 * binding, so their fields stay null. b returns items.size(), j returns the position itself and c
 * returns null.
 */
package com.calrofen.groupon.core.timeline;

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
import com.calrofen.groupon.common.bean.timeline.album.AlbumMessage;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.common.util.Logger;
import com.calrofen.groupon.ui.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class  TimelineMsgListAdapter extends ah {
    Context context;
    /**
     * Callers that change this list directly must call notifyDataSetChanged afterwards, as the
     * fragment does.
     */
    public List<AlbumMessage> items;

    public TimelineMsgListAdapter(Context context) {
        items = new ArrayList<AlbumMessage>();
        this.context = context;
    }
    @Override
    public int b() {
        return items.size();
    }

    @Override
    public long j(int position) {
        // The id is the position, so a given message's id shifts whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder b(ViewGroup parent) {
        return inflateHolder(parent);
    }

    public void bindItem(UserAlbumMsgViewHolder holder, int position) {
        // A position past the end of items leaves the holder's previous content untouched instead
        // of throwing from items.get.
        if (position < getItemCount() && (position < items.size())) {
            final AlbumMessage am = items.get(position);
            ImageLoader.getInstance().displayImage(am.imageUrl, holder.usrImage, 0);
            ImageLoader.getInstance().displayImage(am.avatarUrl, holder.usrAvatar, 0);

            holder.usrTime.setText(am.time);
            holder.usrContent.setText(am.content);
            holder.usrName.setText(am.userName);

            // Each bind replaces the row's listener, so a recycled row opens the message it
            // currently shows, not the one it showed before.
            holder.mAlbumContainer.setOnClickListener(new AlbumClickListener(this, am));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder bound here is a UserAlbumMsgViewHolder.
        bindItem((UserAlbumMsgViewHolder)holder, position);
    }

    public UserAlbumMsgViewHolder wrapHolder(View view) {
        // With isItem false the view is only wrapped, and none of the @Bind fields are filled.
        return new UserAlbumMsgViewHolder(view, false);
    }

    public UserAlbumMsgViewHolder inflateHolder(ViewGroup parent) {
        // The parent supplies layout params, and attachToRoot false leaves adding the view to the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_user_album, parent, false);
        return new UserAlbumMsgViewHolder(v, true);
    }

    @Override
    public RecyclerView.ViewHolder c(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder b(View view) {
        return wrapHolder(view);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int i) {

    }

    public void insertItem(AlbumMessage am, int position) {
        a(items, am, position);
    }

    public void removeItem(int position) {
        a(items, position);
    }

    public void clearItems() {
        a(items);
    }

    @Override
    public void g(int itemLoc) {
        super.g(itemLoc);
    }

    @Override
    public long i(int itemLoc) {
        return super.i(itemLoc);
    }

    @Override
    public void h(int itemLoc) {
        super.h(itemLoc);
    }

    public class UserAlbumMsgViewHolder extends ag {
        @Bind(R.id.id_album_container)
        View mAlbumContainer;
        @Bind(R.id.id_album_avatar)
        CircleImageView usrAvatar;
        @Bind(R.id.id_album_name)
        TextView usrName;
        @Bind(R.id.id_album_content)
        TextView usrContent;
        @Bind(R.id.id_album_time)
        TextView usrTime;
        @Bind(R.id.id_album_image)
        ImageView usrImage;

        /**
         * Only inflated item rows carry the ids bound here, which is why binding is conditional.
         */
        public UserAlbumMsgViewHolder(View v, boolean isItem) {
            super(v);
            if(isItem) {
                ButterKnife.bind(this, v);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            ButterKnife.unbind(this);
        }

        @Override
        public void a() {
            Logger.log("onItemSelected");
        }

        @Override
        public void i_() {
        }
    }
}
