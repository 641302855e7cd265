/*
 * Holds one keyword from the dynamic-search history as a boxed Long row id, which may be null, and
 * the keyword string, set through the constructors or through the setters.
 */
package com.calrofen.groupon.db.bean;

/**
 * 动态搜索历史（表 HISTORY_DYNAMIC_SEARCH_BEAN）
 */
public class HistoryDynamicSearchBean {

    private Long id;
    private String keyword;

    public HistoryDynamicSearchBean() {
    }

    public HistoryDynamicSearchBean(Long id) {
        this.id = id;
    }

    public HistoryDynamicSearchBean(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
