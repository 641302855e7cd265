/*
 * Holds the current UserInfo for the whole process. The getter and setter are synchronized on the
 * single instance.
 */
package com.calrofen.groupon.common.share;

import com.calrofen.groupon.common.entity.user.UserInfo;

/**
 * 当前登录的用户。启动后 getUserInfo() 不会返回null：没有登录时是一个空的 UserInfo。
 */
public class UserManager {

    private static UserManager instance;

    /**
     * Starts as an empty UserInfo, and setUserInfo(null) puts a fresh one back, so this reference
     * is never null.
     */
    private UserInfo userInfo = new UserInfo();

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public synchronized UserInfo getUserInfo() {
        return userInfo;
    }

    /** 登录成功或恢复已保存的用户时设置；null 表示退出登录 */
    public synchronized void setUserInfo(UserInfo userInfo) {
        // A logout leaves a UserInfo with code -1 and empty strings, not the previous user's data.
        this.userInfo = userInfo == null ? new UserInfo() : userInfo;
    }
}
