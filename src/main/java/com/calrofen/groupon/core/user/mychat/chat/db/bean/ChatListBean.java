/*
 * Holds one row of the CHAT_LIST_BEAN table as a mutable object: a Long key plus six text columns,
 * all of them nullable. ChatListBeanDao fills it from a cursor through the seven-argument
 * constructor or the setters, and reads it back through the getters when it binds insert and
 * update statements.
 */
package com.calrofen.groupon.core.user.mychat.chat.db.bean;

public class ChatListBean {
    public ChatListBean() {
    }

    private ChatListBean(Long id) {
        this.id = id;
    }


    public final Long getId() {
        return this.id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUserAvatar() {
        return this.userAvatar;
    }

    public final void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }


    public final String getLastContent() {
        return this.lastContent;
    }

    public final void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }


    public final String getLastTime() {
        return this.lastTime;
    }

    public final void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }


    /**
     * Kept as text to match the UN_READ_COUNT TEXT column, so callers convert it to a number
     * themselves; a null here is stored as SQL NULL.
     */
    public final String getUnReadCount() {
        return this.unReadCount;
    }

    public final void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }


    /**
     * The argument order is the column order that ChatListBeanDao reads, offset+0 through
     * offset+6, so reordering the parameters would put values into the wrong fields.
     */
    public ChatListBean(Long id, String userId, String userAvatar, String userName, String lastContent, String lastTime, String unReadCount) {
        this.id = id;
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.lastContent = lastContent;
        this.lastTime = lastTime;
        this.unReadCount = unReadCount;
    }

    private Long id;
    private String userAvatar;
    private String userId;
    private String userName;
    private String lastContent;
    private String lastTime;
    private String unReadCount;
}
