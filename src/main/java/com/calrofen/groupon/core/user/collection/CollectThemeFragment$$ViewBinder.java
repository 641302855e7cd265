/*
 * Binds the fragment's views once its layout exists: bind looks up the recycler view, the
 * check-all button and the bottom edit bar by id and stores them in the target's fields, and
 * attaches click listeners to the check-all and delete views. unbind clears those fields.
 */
package com.calrofen.groupon.core.user.collection;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class CollectThemeFragment$$ViewBinder<T extends CollectThemeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mCollectionThemeRecyclerview = finder.castView((View) finder.findRequiredView(source, R.id.collection_theme_recyclerview, "field 'mCollectionThemeRecyclerview'"), R.id.collection_theme_recyclerview, "field 'mCollectionThemeRecyclerview'");
        // The check-all view is looked up once and used twice, for the field and for its click
        // listener, so its description names both.
        View view = (View) finder.findRequiredView(source, R.id.collection_edit_check_all, "field 'mEditCheckAllBtn' and method 'onClick'");
        target.mEditCheckAllBtn = finder.castView(view, R.id.collection_edit_check_all, "field 'mEditCheckAllBtn'");
        view.setOnClickListener(new CheckAllClickListener(this, target));
        target.mEditCheckBar = finder.findRequiredView(source, R.id.collection_edit_bottom_bar, "field 'mEditCheckBar'");
        ((View) finder.findRequiredView(source, R.id.collection_edit_delete, "method 'onClick'")).setOnClickListener(new DeleteClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // The delete view has a listener but no field, so only three references are cleared here.
        target.mCollectionThemeRecyclerview = null;
        target.mEditCheckAllBtn = null;
        target.mEditCheckBar = null;
    }
}
