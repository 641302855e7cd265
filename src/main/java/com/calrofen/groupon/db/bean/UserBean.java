/*
 * Holds the stored profile of the logged-in user as one row: a Long id, one Integer and seven
 * strings. The fields are set either all at once through the full constructor or one at a time
 * through the setters.
 */
package com.calrofen.groupon.db.bean;

/**
 * 登录用户（表 USER_BEAN）
 */
public class UserBean {

    private Long id;
    private String phone;
    private String nick;
    private String headPic;
    private String uid;
    private String sid;
    private String signature;
    /**
     * sex is a boxed Integer, so a missing value is null rather than 0, and unboxing it without a
     * check throws NullPointerException.
     */
    private Integer sex;
    /**
     * birthday is kept as a plain string; no format is parsed or checked here.
     */
    private String birthday;

    public UserBean() {
    }

    public UserBean(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in declaration order. Swapping two adjacent String arguments at a
     * call site still compiles and stores them in the wrong fields.
     */
    public UserBean(Long id, String phone, String nick, String headPic, String uid, String sid, String signature, Integer sex, String birthday) {
        this.id = id;
        this.phone = phone;
        this.nick = nick;
        this.headPic = headPic;
        this.uid = uid;
        this.sid = sid;
        this.signature = signature;
        this.sex = sex;
        this.birthday = birthday;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
