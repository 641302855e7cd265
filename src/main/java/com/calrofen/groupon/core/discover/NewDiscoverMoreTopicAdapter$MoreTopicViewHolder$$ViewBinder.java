/*
 * Fills the four view fields of a MoreTopicViewHolder from an inflated more-topic row and clears
 * them on unbind. Each view is found by its resource id through the ButterKnife finder as a
 * required view, then cast to the field's type. The quoted field name is used to describe a
 * missing view or wrong type.
 */
package com.calrofen.groupon.core.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class NewDiscoverMoreTopicAdapter$MoreTopicViewHolder$$ViewBinder<T extends NewDiscoverMoreTopicAdapter.MoreTopicViewHolder>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.relativeLayoutMoreTopic = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_more_topic, "field 'relativeLayoutMoreTopic'"), R.id.rl_more_topic, "field 'relativeLayoutMoreTopic'");
        target.imageViewMoreTopic = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_more_topic, "field 'imageViewMoreTopic'"), R.id.iv_more_topic, "field 'imageViewMoreTopic'");
        target.textViewTopicTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_more_topic_title, "field 'textViewTopicTitle'"), R.id.tv_more_topic_title, "field 'textViewTopicTitle'");
        target.textViewTopicCount = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_more_topic_count, "field 'textViewTopicCount'"), R.id.tv_more_topic_count, "field 'textViewTopicCount'");
    }

    @Override
    public void unbind(T target)
    {
        // Resets all four fields that bind assigned, leaving the holder with no references to the
        // row's views.
        target.relativeLayoutMoreTopic = null;
        target.imageViewMoreTopic = null;
        target.textViewTopicTitle = null;
        target.textViewTopicCount = null;
    }
}
