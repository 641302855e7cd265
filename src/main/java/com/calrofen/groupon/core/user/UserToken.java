/*
 * Singleton TaskCallback that parses each reply as a PointsListResult whatever the task id, and
 * stores it on the task. release, reachable from UserCache in this package, drops the instance so
 * the next getInstance creates a new one.
 */
package com.calrofen.groupon.core.user;

import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.bean.user.points.PointsListResult;
import com.calrofen.groupon.common.exception.ParseException;

/**
 * 积分明细请求（1298）的回复解析：解析成 PointsListResult 交给请求方。
 */
public final class UserToken implements TaskCallback {

    private static UserToken instance;

    public static synchronized UserToken getInstance() {
        if (instance == null) {
            instance = new UserToken();
        }
        return instance;
    }

    /** 积分页关闭时释放，下次使用时重新创建 */
    static synchronized void release() {
        // Synchronized on the class like getInstance, so a release cannot interleave with
        // creation.
        instance = null;
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        PointsListResult result = new PointsListResult();
        try {
            result.parse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        task.setResult(result);
    }
}
