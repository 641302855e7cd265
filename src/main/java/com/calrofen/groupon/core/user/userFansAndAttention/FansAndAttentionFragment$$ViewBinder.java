/*
 * Connects a FansAndAttentionFragment to its layout. bind looks up the title text and the recycler
 * view by id, stores them in the fragment's fields and routes back-button clicks to a
 * BackClickListener. unbind clears the two fields when the view is torn down.
 */
package com.calrofen.groupon.core.user.userFansAndAttention;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class FansAndAttentionFragment$$ViewBinder<T extends FansAndAttentionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout, so the layout and the fields must stay in step.
        view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
        target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
        view = finder.findRequiredView(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'");
        target.mCommentRecyclerView = finder.castView(view, R.id.comment_recycler_view, "field 'mCommentRecyclerView'");
        view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onClick'");
        view.setOnClickListener(new BackClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the back button keeps its listener.
        target.mTopBarTitle = null;
        target.mCommentRecyclerView = null;
    }
}
