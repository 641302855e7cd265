/*
 * Requests one page of a user's shares and parses the reply. requestUserShares builds a GET
 * NetTask with ID 1299, the caller's listener and this singleton as callback, and hands it to
 * RequestDispatcher. onTaskDone then parses 1299 responses into a ShareListBean and stores it on
 * the task.
 */
package com.calrofen.groupon.core.user;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.bean.share.ShareListBean;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;

public class UserSharesRequester implements TaskCallback {

    /**
     * Created lazily on first use; clearInstance resets it to null so the next getInstance builds
     * a new one.
     */
    private static UserSharesRequester instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static UserSharesRequester getInstance() {
        if (instance == null) {
            synchronized (UserSharesRequester.class) {
                if (instance == null) {
                    instance = new UserSharesRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Clearing only affects later getInstance calls; tasks already dispatched still hold the old
     * object as their callback.
     */
    private static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void onTaskDone(String content, NetTask task) {
        switch (task.taskId) {
            case 1299:
                ShareListBean shareListBean = new ShareListBean();
                try {
                    // A ParseException is only printed; the empty or partly filled bean is still
                    // set as the result.
                    shareListBean.parse(content);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(shareListBean);
                break;
            // Any other ID, none of which this class dispatches, falls back to a plain BaseResult.
            default:
                BaseResult result = new BaseResult();
                try {
                    result.parse(content);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(result);
                break;
        }
    }

    /**
     * 获取个人文章数据
     *
     * @param listener     listener
     * @param page         page
     * @param shareUserId shareUserId
     */
    public void requestUserShares(ResponseListener listener, int page, String shareUserId) {

        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "userShares");
        // The page number goes as text, e.g. 2 becomes "2".
        params.c("page", String.valueOf(page));
        params.c("shareUserId", shareUserId);

        NetTask task = new NetTask(1299, ApiConfig.apiPath, params, listener, this);

        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);

    }


}
