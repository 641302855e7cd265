/*
 * ButterKnife view binder for the face cell holder: bind finds the required item_face_img view,
 * casts it to ImageView and assigns it to itemFaceImg, and the finder fails if the layout lacks
 * that id; unbind resets the field to null.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class ChatFaceRVAdapter$FaceItemHolder$$ViewBinder<T extends ChatFaceRVAdapter.FaceItemHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.itemFaceImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_face_img, "field 'itemFaceImg'"), R.id.item_face_img, "field 'itemFaceImg'");
    }

    @Override
    public void unbind(T target) {
        target.itemFaceImg = null;
    }
}
