/*
 * Turns the comment-list response text into a CommentList and stores it on the task. The class
 * keeps no per-task state, so one lazily created instance serves every task.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.core.merchant.theme.comment.CommentList;

/**
 * 美食笔记评论列表（task 6404，share/commentDetail）的回复解析为 CommentList。
 */
final class ResponseDispatcher implements TaskCallback {

    private static ResponseDispatcher instance;

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    static synchronized ResponseDispatcher getInstance() {
        if (instance == null) {
            instance = new ResponseDispatcher();
        }
        return instance;
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        CommentList result = new CommentList();
        try {
            result.parse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result is set even when parsing throws, so the task always receives a CommentList,
        // holding whatever was read before the error.
        task.setResult(result);
    }
}
