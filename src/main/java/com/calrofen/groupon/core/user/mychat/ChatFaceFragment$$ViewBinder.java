/*
 * ButterKnife view binder that looks up the required rec_chat_face view in the inflated layout,
 * casts it to UltimateRecyclerView and stores it in the fragment's recyclerView field; unbind
 * clears that field so the fragment no longer holds the view.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class ChatFaceFragment$$ViewBinder<T extends ChatFaceFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (UltimateRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rec_chat_face, "field 'recyclerView'"), R.id.rec_chat_face, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
