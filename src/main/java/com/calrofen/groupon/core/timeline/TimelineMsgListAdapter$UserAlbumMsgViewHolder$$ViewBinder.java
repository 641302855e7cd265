/*
 * Fills the six view fields of TimelineMsgListAdapter.UserAlbumMsgViewHolder from one item layout
 * and clears all of them on unbind. Each lookup uses findRequiredView, so a layout missing any of
 * these ids fails here with a message naming the field, rather than leaving a null that would only
 * surface later in bindItem. castView converts each found view to the field's declared type:
 * CircleImageView, TextView or ImageView.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;
import com.calrofen.groupon.ui.CircleImageView;

public class TimelineMsgListAdapter$UserAlbumMsgViewHolder$$ViewBinder<T extends TimelineMsgListAdapter.UserAlbumMsgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_album_container, "field 'mAlbumContainer'");
    // mAlbumContainer is declared as a plain View, so it needs no cast. bindItem attaches the
    // row's click listener to it.
    target.mAlbumContainer = view;
    view = finder.findRequiredView(source, R.id.id_album_avatar, "field 'usrAvatar'");
    target.usrAvatar = finder.castView(view, R.id.id_album_avatar, "field 'usrAvatar'");
    view = finder.findRequiredView(source, R.id.id_album_name, "field 'usrName'");
    target.usrName = finder.castView(view, R.id.id_album_name, "field 'usrName'");
    view = finder.findRequiredView(source, R.id.id_album_content, "field 'usrContent'");
    target.usrContent = finder.castView(view, R.id.id_album_content, "field 'usrContent'");
    view = finder.findRequiredView(source, R.id.id_album_time, "field 'usrTime'");
    target.usrTime = finder.castView(view, R.id.id_album_time, "field 'usrTime'");
    view = finder.findRequiredView(source, R.id.id_album_image, "field 'usrImage'");
    target.usrImage = finder.castView(view, R.id.id_album_image, "field 'usrImage'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row's views.
    target.mAlbumContainer = null;
    target.usrAvatar = null;
    target.usrName = null;
    target.usrContent = null;
    target.usrTime = null;
    target.usrImage = null;
  }
}
