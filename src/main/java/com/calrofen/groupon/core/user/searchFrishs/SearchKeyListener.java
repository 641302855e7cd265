/*
 * Starts a new user search from the Enter or Search key and ignores all other keys.
 */
package com.calrofen.groupon.core.user.searchFrishs;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.calrofen.groupon.ui.CustomToast;

/**
 * 键盘上的回车/搜索：用输入的关键字从第一页搜索用户；没有关键字时提示。
 */
final class SearchKeyListener implements View.OnKeyListener {
    final SearchFrichsFragment fragment;

    SearchKeyListener(SearchFrichsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_SEARCH) {
            return false;
        }
        // The down event is consumed too, so the key's default handling never runs, while the
        // search fires once, on key up.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        // Trimmed, so input made only of spaces counts as empty and triggers the toast.
        String keyword = fragment.mFrishsSearchEditText.getText().toString().trim();
        if (keyword.length() == 0) {
            CustomToast.makeText(fragment.getActivity(), "请输入要搜索的昵称", Toast.LENGTH_SHORT).show();
            return true;
        }
        fragment.keyword = keyword;
        fragment.page = 1;
        // Cleared here, unlike in SearchLoadMoreListener, which sets it to true before asking for
        // the next page.
        fragment.noMoreData = false;
        // Focus is cleared before the request; the text is non-empty, so the focus listener hides
        // the keyboard and leaves the bar expanded.
        fragment.mFrishsSearchEditText.clearFocus();
        fragment.requestSearchUsers();
        return true;
    }
}
