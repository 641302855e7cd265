/*
 * Parses the reply to task 259 into a CommentList and sets it as that task's result. Replies to
 * any other task id are ignored and get no result.
 */
package com.calrofen.groupon.core.merchant.details;

import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.core.merchant.theme.comment.CommentList;
import com.calrofen.groupon.common.exception.ParseException;

/**
 * 解析商家评价的回复（任务 259，zz/merchantShare）。
 */
final class CommentListParser implements TaskCallback {

    private static CommentListParser instance;

    /**
     * Created lazily; the second null check inside the lock stops two threads that both saw null
     * from each constructing one.
     */
    static CommentListParser getInstance() {
        if (instance == null) {
            synchronized (CommentListParser.class) {
                if (instance == null) {
                    instance = new CommentListParser();
                }
            }
        }
        return instance;
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        if (task.taskId == 259) {
            CommentList commentList = new CommentList();
            try {
                // A ParseException is logged and the CommentList is still set as the result, so
                // task 259 gets an object even when parsing fails.
                commentList.parse(response);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            task.setResult(commentList);
        }
    }
}
