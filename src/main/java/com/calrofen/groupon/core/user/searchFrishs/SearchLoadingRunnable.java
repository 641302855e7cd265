/*
 * Starts the list's loading state for a new search and passes its refresh view to
 * ListUtils.handleRefresh.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import com.calrofen.groupon.common.util.ListUtils;

/**
 * 新的搜索开始时转起刷新圈，最长转几秒后自己收起。
 */
final class SearchLoadingRunnable implements Runnable {
    final SearchFrichsFragment fragment;

    SearchLoadingRunnable(SearchFrichsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The list may be gone if the fragment's view was destroyed before this ran.
        if (fragment.mCommentRecyclerView == null) {
            return;
        }
        fragment.mCommentRecyclerView.b(true);
        ListUtils.handleRefresh(fragment.mCommentRecyclerView.d, fragment.getActivity());
    }
}
