/*
 * Receives topic ids picked from the more-topic list and starts NewDiscoverTopicActivity for that
 * id.
 */
package com.calrofen.groupon.core.discover;

/**
 * 在更多话题列表中选中一个话题时打开话题详情。
 */
final class MoreTopicItemListener implements NewDiscoverMoreTopicAdapter.OnMoreTopicSelectedListener {
    final NewDiscoverMoreTopicFragment fragment;

    MoreTopicItemListener(NewDiscoverMoreTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopicSelected(String topicId) {
        // Skipped when the fragment is detached, since starting the activity needs the fragment's
        // activity.
        if (fragment.getActivity() != null) {
            NewDiscoverTopicActivity.start(fragment.getActivity(), topicId);
        }
    }
}
