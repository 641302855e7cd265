/*
 * Copies three views from an inflated hot-topic row into the matching fields of a
 * HotTopicViewHolder, and clears them again on unbind. Each view is looked up by resource id
 * through the ButterKnife finder as a required view, then cast to the field's widget type. The
 * quoted field name only describes a lookup or cast failure.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class NewDiscoverHotTopicAdapter$HotTopicViewHolder$$ViewBinder<T extends NewDiscoverHotTopicAdapter.HotTopicViewHolder>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.relativeLayoutHotTopic = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_item_new_discover_hot_topic, "field 'relativeLayoutHotTopic'"), R.id.rl_item_new_discover_hot_topic, "field 'relativeLayoutHotTopic'");
        target.textViewHotTopic = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_new_discover_hot_topic, "field 'textViewHotTopic'"), R.id.tv_new_discover_hot_topic, "field 'textViewHotTopic'");
        target.imageViewHotTopic = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_new_discover_hot_topic, "field 'imageViewHotTopic'"), R.id.iv_new_discover_hot_topic, "field 'imageViewHotTopic'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulls the same three fields that bind set, so the holder no longer refers to the row's
        // views.
        target.relativeLayoutHotTopic = null;
        target.textViewHotTopic = null;
        target.imageViewHotTopic = null;
    }
}
