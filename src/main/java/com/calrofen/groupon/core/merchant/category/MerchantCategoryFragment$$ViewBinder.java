/*
 * Connects the views of a MerchantCategoryFragment to its fields and click handlers once the
 * layout is inflated, and clears those fields again when unbind runs. bind looks up each view by
 * resource id through the Finder, casts it to the field's type and stores it on the target. For
 * clickable views, the same lookup also receives a listener object built from this binder and the
 * target. unbind only nulls the fields, so the listeners stay attached to their views.
 */
package com.calrofen.groupon.core.merchant.category;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class MerchantCategoryFragment$$ViewBinder<T extends MerchantCategoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description when the id is missing from source, so
        // every id used here must exist in the inflated layout.
        target.mCategoryTitle = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.id_category_title, "field 'mCategoryTitle'"), R.id.id_category_title, "field 'mCategoryTitle'");
        View view;
        // One lookup serves both the field and the click listener, and the description names both
        // so a missing view reports each use.
        view = (View)finder.findRequiredView(source, R.id.id_category_around, "field 'mCategoryAround' and method 'onAroundClick'");
        target.mCategoryAround = finder.<RadioButton>castView(view, R.id.id_category_around, "field 'mCategoryAround'");
        // The listener goes on the same view instance just stored in mCategoryAround, so the field
        // and the click target cannot drift apart.
        view.setOnClickListener(new AroundClickListener(this, target));
        view = (View)finder.findRequiredView(source, R.id.id_category_all_dish, "field 'mCategoryAllDish' and method 'onAllDishClick'");
        target.mCategoryAllDish = finder.<RadioButton>castView(view, R.id.id_category_all_dish, "field 'mCategoryAllDish'");
        view.setOnClickListener(new AllDishClickListener(this, target));
        view = (View)finder.findRequiredView(source, R.id.id_category_intel_sort, "field 'mCategoryIntelSort' and method 'onIntelSortClick'");
        target.mCategoryIntelSort = finder.<RadioButton>castView(view, R.id.id_category_intel_sort, "field 'mCategoryIntelSort'");
        view.setOnClickListener(new IntelSortClickListener(this, target));
        view = (View)finder.findRequiredView(source, R.id.id_category_filter_sth, "field 'mCategoryFilterSth' and method 'onFilterSthClick'");
        target.mCategoryFilterSth = finder.<RadioButton>castView(view, R.id.id_category_filter_sth, "field 'mCategoryFilterSth'");
        view.setOnClickListener(new FilterSthClickListener(this, target));
        target.mCategoryResults = finder.<UltimateRecyclerView>castView((View)finder.findRequiredView(source, R.id.id_category_results, "field 'mCategoryResults'"), R.id.id_category_results, "field 'mCategoryResults'");
        view = (View)finder.findRequiredView(source, R.id.id_category_results_cover, "field 'mCategoryCover' and method 'onCoverClick'");
        target.mCategoryCover = finder.<FrameLayout>castView(view, R.id.id_category_results_cover, "field 'mCategoryCover'");
        view.setOnClickListener(new CoverClickListener(this, target));
        target.idCategoryFilterContainer = finder.<LinearLayout>castView((View)finder.findRequiredView(source, R.id.id_category_filter_container, "field 'idCategoryFilterContainer'"), R.id.id_category_filter_container, "field 'idCategoryFilterContainer'");
        // The back, map-search and map views only get listeners and have no matching field on the
        // target.
        view = (View)finder.findRequiredView(source, R.id.id_category_back, "method 'onBackBtnClick'");
        view.setOnClickListener(new BackBtnClickListener(this, target));
        view = (View)finder.findRequiredView(source, R.id.id_category_map_search, "method 'onClick'");
        view.setOnClickListener(new ContentClickListener(this, target));
        view = (View)finder.findRequiredView(source, R.id.id_category_map, "method 'onClick'");
        view.setOnClickListener(new RootClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the eight fields set in bind; a field added to bind needs a matching line
        // here or the fragment keeps a reference to a dead view.
        target.mCategoryTitle = null;
        target.mCategoryAround = null;
        target.mCategoryAllDish = null;
        target.mCategoryIntelSort = null;
        target.mCategoryFilterSth = null;
        target.mCategoryResults = null;
        target.mCategoryCover = null;
        target.idCategoryFilterContainer = null;
    }
}
