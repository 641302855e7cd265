/*
 * When run, refreshes the UserSession singleton, which is obtained with the application context.
 */
package com.calrofen.groupon.sys.a;

import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.base.ZzApp;

/**
 * 下拉刷新时在后台刷新一次会话信息
 */
public class RefreshRequest implements Runnable {

    public RefreshRequest() {
    }

    @Override
    public void run() {
        UserSession.getInstance(ZzApp.getContext()).refresh();
    }
}
