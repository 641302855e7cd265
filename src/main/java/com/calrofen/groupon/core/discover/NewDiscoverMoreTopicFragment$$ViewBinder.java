/*
 * Connects the more-topic fragment to its layout. It stores the required recycler view in the
 * fragment and makes the back image call back() through a DebouncingOnClickListener, which ignores
 * rapid repeat clicks.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;

public class NewDiscoverMoreTopicFragment$$ViewBinder<T extends NewDiscoverMoreTopicFragment>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        target.moreTopicRecyclerView = (UltimateRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycler_new_discover_more_topic, "field 'moreTopicRecyclerView'"), R.id.recycler_new_discover_more_topic, "field 'moreTopicRecyclerView'");
        ((View)finder.findRequiredView(source, R.id.iv_new_discover_more_topic_back, "method 'back'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.back();
            }

        });
    }

    @Override
    public void unbind(T target)
    {
        // Only the field is cleared; the click listener set in bind stays on the back view.
        target.moreTopicRecyclerView = null;
    }
}
