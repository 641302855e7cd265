/*
 * Shared request helper for theme lists. requestThemes queues a GET NetTask for the current city
 * and a page number, with the caller as listener and this object as TaskCallback. onTaskDone turns
 * the raw response into a ThemeList and stores it on the task. OldThemeFragment picks out these
 * replies by TASK_THEME_LIST.
 */
package com.calrofen.groupon.core.merchant.activities;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.theme.ThemeList;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;

/**
 * 请求当前城市的主题列表（zz/themeList，每页 10 条）并解析为 ThemeList。
 */
public final class ThemeListRequester implements TaskCallback {

    public static final int TASK_THEME_LIST = 5638;

    private static ThemeListRequester instance;

    /**
     * Creates the single instance lazily on first use; the second null check inside the lock stops
     * two threads that both passed the first check from each creating one.
     */
    public static ThemeListRequester getInstance() {
        if (instance == null) {
            synchronized (ThemeListRequester.class) {
                if (instance == null) {
                    instance = new ThemeListRequester();
                }
            }
        }
        return instance;
    }

    public void requestThemes(ResponseListener listener, int page) {
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "themeList");
        params.c("city", ZzApp.getInstance().getCity().id);
        params.c("page", String.valueOf(page));
        // The listener receives the outcome under this task id, while this object parses the reply
        // in onTaskDone.
        NetTask task = new NetTask(TASK_THEME_LIST, ApiConfig.apiPath, params, listener, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        // Only tasks with this id are handled; for any other task this callback sets no result.
        if (task.taskId == TASK_THEME_LIST) {
            ThemeList themeList = new ThemeList();
            try {
                themeList.parse(response);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A parse failure is only logged, and the task still gets a ThemeList, possibly
            // incomplete, so parsing never leaves the result null.
            task.setResult(themeList);
        }
    }
}
