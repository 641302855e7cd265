/*
 * Holds one keyword from the shop-search history. Its fields, constructors and accessors match
 * HistoryNewsSearchBean exactly, but it is a distinct class with its own table.
 */
package com.calrofen.groupon.db.bean;

/**
 * 店铺搜索历史（表 HISTORY_SHOP_SEARCH_BEAN）
 */
public class HistoryShopSearchBean {

    private Long id;
    private String keyword;

    public HistoryShopSearchBean() {
    }

    public HistoryShopSearchBean(Long id) {
        this.id = id;
    }

    public HistoryShopSearchBean(Long id, String keyword) {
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
