/*
 * Holds one keyword from the news-search history: a boxed Long row id, which may be null, and the
 * keyword string, set through the constructors or the setters.
 */
package com.calrofen.groupon.db.bean;

/**
 * 资讯搜索历史（表 HISTORY_NEWS_SEARCH_BEAN）
 */
public class HistoryNewsSearchBean {

    private Long id;
    private String keyword;

    public HistoryNewsSearchBean() {
    }

    public HistoryNewsSearchBean(Long id) {
        this.id = id;
    }

    public HistoryNewsSearchBean(Long id, String keyword) {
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
