/*
 * Shared TaskCallback that parses a raw response into a bean chosen by task id, then stores that
 * bean on the task with setResult.
 */
package com.calrofen.groupon.common.share;

import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.bean.common.MerchantHomeData;
import com.calrofen.groupon.common.bean.merchant.MerchantListBean;
import com.calrofen.groupon.common.exception.ParseException;

/**
 * 解析首页的回复：任务 5377（zz/indexBase）为首页数据，任务 257（zz/indexMerchant）为商家列表的一页。
 */
public final class IndexCallback implements TaskCallback {

    private static IndexCallback instance;

    /**
     * Lazily creates one instance, with a second check inside the class lock so that two first
     * callers do not both construct one.
     */
    public static IndexCallback getInstance() {
        if (instance == null) {
            synchronized (IndexCallback.class) {
                if (instance == null) {
                    instance = new IndexCallback();
                }
            }
        }
        return instance;
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        switch (task.taskId) {
            case 5377:
                MerchantHomeData homeData = new MerchantHomeData();
                // A ParseException is only printed. The bean, possibly only partly filled, is
                // still set as the result, so the task always gets an object for this id.
                try {
                    homeData.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(homeData);
                break;
            case 257:
                MerchantListBean listBean = new MerchantListBean();
                try {
                    listBean.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.setResult(listBean);
                break;
            // Other task ids leave the task result unset.
            default:
                break;
        }
    }
}
