/*
 * Binds MyChatFragment's views by id. The recycler view and the empty-result image are found as
 * required views and cast into the fragment's fields, and a debounced back-click listener is set
 * on the back view. unbind nulls the two fields so the fragment stops holding the views.
 */
package com.calrofen.groupon.core.user.mychat;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class MyChatFragment$$ViewBinder<T extends MyChatFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails when the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.comment_recycler_view, "field 'commentRecyclerView'");
        target.commentRecyclerView = finder.castView(view, R.id.comment_recycler_view, "field 'commentRecyclerView'");
        view = finder.findRequiredView(source, R.id.iv_chat_no_result, "field 'noResult'");
        target.noResult = finder.castView(view, R.id.iv_chat_no_result, "field 'noResult'");
        view = finder.findRequiredView(source, R.id.my_chat_back, "method 'onClick'");
        view.setOnClickListener(new MyChatBackClickListener(this, target));
    }

    @Override
    public void unbind(T target)
    {
        target.commentRecyclerView = null;
        target.noResult = null;
    }
}
