/*
 * Holds one message row of USER_CHAT_DETAIL_BEAN: a Long key, the user id it belongs to, and the
 * message fields, with type and isSend as nullable Integers. UserChatDetailBeanDao binds the eight
 * getter values into statements and builds instances from cursor columns. The public fields at the
 * end carry extra in-memory data that has no column in the table.
 */
package com.calrofen.groupon.core.user.mychat.chat.db.bean;

public class UserChatDetailBean {
    public UserChatDetailBean() {
    }

    private UserChatDetailBean(Long id) {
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

    public final Integer getType() {
        return this.type;
    }

    public final void setType(Integer type) {
        this.type = type;
    }


    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }


    public final String getMessageType() {
        return this.messageType;
    }

    public final void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public final String getMessageState() {
        return this.messageState;
    }

    public final void setMessageState(String messageState) {
        this.messageState = messageState;
    }


    public final String getMessageTime() {
        return this.messageTime;
    }

    public final void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }


    /**
     * A nullable Integer stored in the IS_SEND INTEGER column; reading a NULL column gives null
     * here rather than 0.
     */
    public final Integer getIsSend() {
        return this.isSend;
    }

    public final void setIsSend(Integer isSend) {
        this.isSend = isSend;
    }

    @Override
    public String toString() {
        return "UserChatDetailBean{id=" + this.id + ", userId='" + this.userId + '\'' + ", type=" + this.type + ", message='" + this.message + '\'' + ", messageType='" + this.messageType + '\'' + ", messageState='" + this.messageState + '\'' + ", mssageTime='" + this.messageTime + '\'' + '}';
    }


    /**
     * The parameter order follows the cursor column order that the DAO reads, offset+0 to
     * offset+7, with messageTime seventh and isSend last.
     */
    public UserChatDetailBean(Long id, String userId, Integer type, String message, String messageType, String messageState, String messageTime, Integer isSend) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.message = message;
        this.messageType = messageType;
        this.messageState = messageState;
        this.messageTime = messageTime;
        this.isSend = isSend;
    }


    /**
     * UserChatDetailBeanDao neither binds nor reads any of these public fields, so after a reload
     * from the database they hold their Java defaults: false, 0, 0.0 or null.
     */
    public boolean extraFlag = false;
    public int extraIndex;
    public String extraLabel;
    public String extraNote;
    public String extraTag;
    public String extraText;
    public double latitude;
    public int extraCount;
    public double longitude;
    private Long id;
    private Integer isSend;
    private String message;
    private String messageState;
    private String messageTime;
    private String messageType;
    private String userId;
    private Integer type;
}
