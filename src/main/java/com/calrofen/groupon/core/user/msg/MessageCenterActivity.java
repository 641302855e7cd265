/*
 * Message center screen with two tabs, paged loading and an edit mode for deleting messages. The
 * fields type and page select what requestMessages fetches. onResponse either replaces or appends
 * items depending on whether page is 1, and sets hasNoMore when a page comes back short. Switching
 * tabs and refreshing both reset to page 1. Deleting removes the selected rows locally first, then
 * sends their ids joined by commas, and refreshes the list if the server reports failure.
 */
package com.calrofen.groupon.core.user.msg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.common.bean.user.message.MessageListResponse;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.util.ListUtils;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.user.MessageRequestManager;
import com.calrofen.groupon.ui.CustomToast;

import java.util.ArrayList;

/**
 * 我的消息（个人中心的"我的消息"）：两个标签（互动消息：评论、回复、关注；通知：活动和系统消息），
 * 每页10条，下拉刷新、滚到底加载更多，没有消息时显示空状态。点一行打开它的目标页。
 * 编辑：每行露出勾选键，可全选，删除选中的消息（user/deleteMessage）。
 */
public class MessageCenterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        SwipeRefreshLayout.OnRefreshListener, UltimateRecyclerView.c_2 {

    /**
     * A page with fewer items than this is taken to be the last one.
     */
    static final int PAGE_SIZE = 10;

    UltimateRecyclerView recyclerView;
    UserCenterMsgRecyclerAdapter adapter;
    private TextView editButton;
    private TextView checkAllButton;
    private View editBar;

    /** 0：互动消息；1：通知 */
    int type = 0;
    int page = 1;
    /** 最后一页已取到 */
    boolean hasNoMore = false;
    private boolean editing = false;
    private boolean allChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        findViewById(R.id.msg_center_back).setOnClickListener(new FinishClickListener(this));
        editButton = (TextView) findViewById(R.id.msg_center_edit);
        editButton.setOnClickListener(this);
        editBar = findViewById(R.id.msg_center_edit_bar);
        checkAllButton = (TextView) findViewById(R.id.msg_center_check_all);
        checkAllButton.setOnClickListener(this);
        findViewById(R.id.msg_center_delete).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.msg_center_tabs)).setOnCheckedChangeListener(this);

        recyclerView = (UltimateRecyclerView) findViewById(R.id.msg_center_recyclerview);
        adapter = new UserCenterMsgRecyclerAdapter();
        recyclerView.a(new LinearLayoutManager(this));
        recyclerView.a(adapter);
        initRecyclerView(recyclerView);
        // The loading-more view is inflated against the recycler's inner view without attaching
        // it, and then handed to the adapter.
        adapter.d(getLayoutInflater().inflate(R.layout.view_loading_more, recyclerView.b, false));
        recyclerView.a((SwipeRefreshLayout.OnRefreshListener) this);
        recyclerView.a((UltimateRecyclerView.c_2) this);
        recyclerView.h();

        // The loading state is shown before the first request, and onResponse replaces it with
        // EMPTY or NO_NETWORK when there is nothing to show.
        showLoadState(LoadState.LOADING);
        requestMessages();
    }

    /**
     * Each request reads the current page and type fields, so callers update those fields before
     * calling this.
     */
    void requestMessages() {
        MessageRequestManager.getInstance().requestMessageList(this, page, type);
    }

    /** 换标签：退出编辑，从第一页取 */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int newType = checkedId == R.id.msg_center_tab_notice ? 1 : 0;
        // Tapping the tab that is already selected does nothing. This also prevents a duplicate
        // reload.
        if (newType == type) {
            return;
        }
        type = newType;
        setEditing(false);
        // The old tab's rows are cleared first, so they do not stay on screen while the new tab
        // loads.
        adapter.replaceItems(new ArrayList());
        showLoadState(LoadState.LOADING);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // hasNoMore is cleared along with the page reset, so load-more works again after a
        // refresh.
        page = 1;
        hasNoMore = false;
        recyclerView.i();
        requestMessages();
        ListUtils.handleRefresh(recyclerView.d, this);
    }

    /** 加载更多 */
    @Override
    public void a() {
        // The page is incremented before the request. On failure, onResponse decrements it back.
        if (!hasNoMore) {
            page++;
            requestMessages();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_center_edit:
                setEditing(!editing);
                break;
            case R.id.msg_center_check_all:
                // Each tap flips the check-all state and passes it to the adapter, and the label
                // switches between check-all and uncheck-all.
                allChecked = !allChecked;
                adapter.setEditMode(allChecked);
                checkAllButton.setText(allChecked ? R.string.msg_center_uncheck_all : R.string.msg_center_check_all);
                break;
            case R.id.msg_center_delete:
                deleteSelected();
                break;
            default:
                break;
        }
    }

    private void setEditing(boolean editing) {
        // Rows are shifted only when the editing state actually changes, so repeated calls with
        // the same value do not move them twice.
        if (this.editing != editing) {
            // 每行向右移开，露出左边的勾选键；再点一次收回
            adapter.setScrolled(editing);
        }
        this.editing = editing;
        // Every call clears the check-all state and the adapter's edit mode, so each edit session
        // starts with nothing checked.
        allChecked = false;
        adapter.setEditMode(false);
        checkAllButton.setText(R.string.msg_center_check_all);
        editButton.setText(editing ? R.string.msg_center_edit_done : R.string.msg_center_edit);
        editBar.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    private void deleteSelected() {
        // Selected rows are removed from the adapter before the server answers. For example, ids
        // 5, 8 and 9 are sent as "5,8,9".
        ArrayList ids = adapter.removeSelectedItems();
        if (ids.isEmpty()) {
            CustomToast.makeText(this, "请选择要删除的消息", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder msgIds = new StringBuilder();
        for (Object id : ids) {
            if (msgIds.length() > 0) {
                msgIds.append(',');
            }
            msgIds.append(id);
        }
        setEditing(false);
        // If the deletion emptied the list, the empty state is shown straight away, without
        // waiting for the server.
        if (adapter.getItems().isEmpty()) {
            showLoadState(LoadState.EMPTY);
        }
        LoadingDialog.show(this, null, "正在删除");
        MessageRequestManager.getInstance().deleteMessages(this, msgIds.toString());
    }

    @Override
    public void onResponse(ResponseResult response) {
        super.onResponse(response);
        switch (response.taskId) {
            case MessageRequestManager.TASK_MESSAGE_LIST:
                recyclerView.b(false);
                MessageListResponse list = (MessageListResponse) response.data;
                // On a failed list reply, a toast is shown only when there is a message, and the
                // no-network state only when the list is empty. Rows already loaded stay visible.
                if (list == null || list.code != 0) {
                    if (response.message != null) {
                        CustomToast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
                    }
                    if (adapter.getItems().isEmpty()) {
                        showLoadState(LoadState.NO_NETWORK);
                    }
                    // Undoes the increment made by load-more. For example, if page 3 fails, page
                    // goes back to 2, and the next scroll requests page 3 again.
                    if (page > 1) {
                        page--;
                    }
                    return;
                }
                // Page 1 replies come from a refresh or a tab switch and replace the list. Later
                // pages are appended.
                if (page == 1) {
                    adapter.replaceItems(new ArrayList(list.messageList));
                } else {
                    adapter.appendItems(new ArrayList(list.messageList));
                }
                // For example, 7 items means this was the last page. Exactly 10 items leaves more
                // to load, so a last page holding exactly 10 costs one more request that returns 0
                // items. The two branches that follow then call different recycler methods
                // depending on this flag.
                hasNoMore = list.messageList.size() < PAGE_SIZE;
                if (hasNoMore) {
                    recyclerView.j();
                } else {
                    recyclerView.h();
                }
                if (adapter.getItems().isEmpty()) {
                    showLoadState(LoadState.EMPTY);
                }
                break;
            case MessageRequestManager.TASK_DELETE_MESSAGE:
                LoadingDialog.dismiss();
                BaseResult result = (BaseResult) response.data;
                // A successful delete needs no further work, because the rows were already removed
                // locally. On failure, the list is reloaded from page 1 so it matches the server
                // again.
                if (result == null || result.code != 0) {
                    // 没删掉：提示并重新取列表，列表和服务器一致
                    CustomToast.makeText(this, response.message != null ? response.message : "删除失败",
                            Toast.LENGTH_SHORT).show();
                    onRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request manager is released when the activity is destroyed.
        MessageRequestManager.getInstance().release();
    }
}
