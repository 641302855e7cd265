/*
 * Full-screen comment editor for a share. onCreate reads the share id, replied comment id and
 * replied user's name from the arguments. onCreateView wires send and cancel to this fragment's
 * onClick. Send stores the trimmed text, shows a loading dialog and requests the comment with this
 * fragment as listener. onResponse handles only task 1028, then reports the result and closes on
 * success.
 */
package com.calrofen.groupon.core.timeline;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.timeline.TimelineComment;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 动态详情上打开的全屏评论输入：发送成功后在 "timeline_eventsource"/1281 上发出新评论并关闭自己。
 */
public class TimelineDetailEditFragment extends BaseFragment {

    /** 参数：被评论的动态 id */
    public static final String EXTRA_TIMELINE_ID = "extra_timeline_id";
    /** 参数：回复的评论 id（"0" 为直接评论）与其用户名 */
    public static final String EXTRA_REPLY_COMMENT_ID = "extra_reply_comment_id";
    public static final String EXTRA_REPLY_USERNAME = "extra_reply_username";
    /** 加入界面时用的 tag */
    public static final String EXTRA_TIMELINE_COMMENT = "extra_timeline_comment";

    private String timelineId;
    /**
     * Stays "0" when there are no arguments or the key is missing, so the request is a plain
     * comment.
     */
    private String replyCommentId = "0";
    private String replyUsername;
    private EditText input;
    /**
     * Holds the sent text until the reply arrives, because the success event is built from it
     * rather than from the input, which may have changed meanwhile.
     */
    private String pendingContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            timelineId = getArguments().getString(EXTRA_TIMELINE_ID);
            replyCommentId = getArguments().getString(EXTRA_REPLY_COMMENT_ID, "0");
            replyUsername = getArguments().getString(EXTRA_REPLY_USERNAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeline_detail_edit, container, false);
        input = (EditText) view.findViewById(R.id.et_timeline_detail_edit);
        // Only replies get a custom hint; a plain comment keeps the layout's hint.
        if (!TextUtils.isEmpty(replyUsername)) {
            input.setHint("回复 " + replyUsername);
        }
        view.findViewById(R.id.tv_timeline_detail_edit_send).setOnClickListener(this);
        view.findViewById(R.id.tv_timeline_detail_edit_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_timeline_detail_edit_send:
                // Trimming makes whitespace-only input count as empty, so it is rejected with a
                // toast before any request is sent.
                String content = input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CustomToast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                pendingContent = content;
                LoadingDialog.show(getActivity(), "正在发送评论...");
                TimelineRequester.getInstance().requestAddComment(this, timelineId, replyCommentId, content);
                break;
            case R.id.tv_timeline_detail_edit_cancel:
                close();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(ResponseResult result) {
        super.onResponse(result);
        // Other tasks' responses were already passed to the base class above and need nothing more
        // here.
        if (result.taskId != 1028) {
            return;
        }
        // The dialog is dismissed before the attached check so it does not stay up if the fragment
        // was detached while waiting.
        LoadingDialog.dismiss();
        if (getActivity() == null) {
            return;
        }
        // On failure the server's message is shown and the editor stays open with its text, so the
        // user can send again.
        if (result.code != 0) {
            CustomToast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only content is set on this comment before it is posted.
        TimelineComment comment = new TimelineComment();
        comment.content = pendingContent;
        EventBus.getInstance().post(new EventMessage("timeline_eventsource", 1281, comment));
        CustomToast.makeText(getActivity(), "发送评论成功", Toast.LENGTH_SHORT).show();
        close();
    }

    private void close() {
        // getFragmentManager() is null once the fragment is detached, so close is then a no-op.
        if (getFragmentManager() != null) {
            // commitAllowingStateLoss lets the removal go through even if the reply arrives after
            // the activity has saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
