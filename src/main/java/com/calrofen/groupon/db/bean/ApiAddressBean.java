/*
 * Holds one stored API address as a row id, a URL string and a flag, with a no-argument
 * constructor, an id-only constructor, a full constructor, and a getter and setter for each field.
 */
package com.calrofen.groupon.db.bean;

/**
 * 接口地址（当前使用的地址 isCurrentNow 为 true）（表 API_ADDRESS_BEAN）
 */
public class ApiAddressBean {

    private Long id;
    private String url;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false, and any caller that
     * unboxes it must handle null.
     */
    private Boolean isCurrentNow;

    public ApiAddressBean() {
    }

    public ApiAddressBean(Long id) {
        this.id = id;
    }

    public ApiAddressBean(Long id, String url, Boolean isCurrentNow) {
        this.id = id;
        this.url = url;
        this.isCurrentNow = isCurrentNow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getIsCurrentNow() {
        return isCurrentNow;
    }

    public void setIsCurrentNow(Boolean isCurrentNow) {
        this.isCurrentNow = isCurrentNow;
    }
}
