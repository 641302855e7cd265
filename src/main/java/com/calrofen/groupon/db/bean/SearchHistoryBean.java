/*
 * Holds one search-history keyword with a row id. It has the same shape as the three
 * History*SearchBean classes but is a distinct type for its own table.
 */
package com.calrofen.groupon.db.bean;

/**
 * 搜索历史（表 SEARCH_HISTORY_BEAN）
 */
public class SearchHistoryBean {

    private Long id;
    private String keyword;

    public SearchHistoryBean() {
    }

    public SearchHistoryBean(Long id) {
        this.id = id;
    }

    public SearchHistoryBean(Long id, String keyword) {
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
