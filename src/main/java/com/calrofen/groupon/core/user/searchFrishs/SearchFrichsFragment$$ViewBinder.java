/*
 * Binding helper for the friend-search fragment: bind looks up each required view by id, casts it
 * to its field type and stores it on the fragment. It also attaches click listeners to the clear
 * button and the top-bar back button. unbind nulls the six view fields afterwards so the fragment
 * does not hold destroyed views; the click listeners are left on the views.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class SearchFrichsFragment$$ViewBinder<T extends SearchFrichsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws with the description text if its id is absent from the
   * layout, so the layout must define all seven ids used here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'topBarTitle'");
    target.topBarTitle = finder.<TextView>castView(view, R.id.top_bar_title, "field 'topBarTitle'");
    view = finder.findRequiredView(source, R.id.frishs_search_edit_text, "field 'mFrishsSearchEditText'");
    target.mFrishsSearchEditText = finder.<EditText>castView(view, R.id.frishs_search_edit_text, "field 'mFrishsSearchEditText'");
    view = finder.findRequiredView(source, R.id.frishs_search_layout, "field 'mFrishsSearchLayout'");
    target.mFrishsSearchLayout = finder.<RelativeLayout>castView(view, R.id.frishs_search_layout, "field 'mFrishsSearchLayout'");
    view = finder.findRequiredView(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'");
    target.mCommentRecyclerView = finder.<UltimateRecyclerView>castView(view, R.id.comment_recycler_view, "field 'mCommentRecyclerView'");
    view = finder.findRequiredView(source, R.id.abc, "field 'mAbcl'");
    target.mAbcl = finder.<AppBarLayout>castView(view, R.id.abc, "field 'mAbcl'");
    // The description names both the field and the onClick method, so a missing view is reported
    // for both.
    view = finder.findRequiredView(source, R.id.search_delect_but, "field 'mSearchDelectBut' and method 'onClick'");
    target.mSearchDelectBut = finder.<ImageView>castView(view, R.id.search_delect_but, "field 'mSearchDelectBut'");
    // The clear button is stored in a field and also gets a click listener built from this binder
    // and the fragment.
    view.setOnClickListener(new SearchDeleteClickListener(this,target));
    // The back button is looked up only to attach its listener, so no field holds it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onClick'");
    view.setOnClickListener(new SearchBackClickListener(this,target));
  }

  @Override public void unbind(T target) {
    target.topBarTitle = null;
    target.mFrishsSearchEditText = null;
    target.mFrishsSearchLayout = null;
    target.mCommentRecyclerView = null;
    target.mAbcl = null;
    target.mSearchDelectBut = null;
  }
}
