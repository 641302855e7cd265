/*
 * Deletes one of the user's own shares. A click shows a confirm dialog, and confirming sends the
 * delete request with this object as listener. onResponse then toasts the outcome and, on success,
 * asks the list's item-action listener to drop the row.
 */
package com.calrofen.groupon.core.timeline;

import android.view.View;
import android.widget.Toast;

import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.common.bean.timeline.TimelineItem;
import com.calrofen.groupon.common.util.DialogUtil;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 删除自己发布的动态：确认后请求删除（1032），成功后通过列表的监听者把这一行移除。
 */
final class DeleteClickListener implements View.OnClickListener, ResponseListener {
    final TimelineListAdapter adapter;
    final TimelineItem item;

    DeleteClickListener(TimelineListAdapter adapter, int position, TimelineItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.showConfirmDialog(adapter.context, "操作提示", "是否删除该条记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimelineRequester.getInstance().requestDeleteShare(DeleteClickListener.this, item.id);
            }
        });
    }

    @Override
    public void onResponse(ResponseResult result) {
        // Responses for any other task reaching this listener are ignored.
        if (result.taskId != 1032) {
            return;
        }
        if (DialogUtil.isShowing()) {
            DialogUtil.dismiss();
        }
        if (result.code == 0) {
            CustomToast.makeText(adapter.context, "删除成功", Toast.LENGTH_SHORT).show();
            // The row index is looked up again at response time instead of reusing the bind-time
            // position, because rows may move while the request is pending. An index of -1 means
            // the item is gone and nothing is removed.
            int index = adapter.timelines.indexOf(item);
            if (adapter.listener != null && index >= 0) {
                adapter.listener.onItemAction(index, true);
            }
        } else {
            CustomToast.makeText(adapter.context, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
