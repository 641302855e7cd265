/*
 * Holds one home-page category as a Long row id plus three strings: a category id, a display name
 * and an icon value, each with its own getter and setter.
 */
package com.calrofen.groupon.db.bean;

/**
 * 首页分类（表 CATEGORY_BEAN）
 */
public class CategoryBean {

    /**
     * The numeric row id is separate from the string categoryId. The two are set independently,
     * and nothing here keeps them in step.
     */
    private Long id;
    private String categoryId;
    private String categoryName;
    private String categoryIcon;

    public CategoryBean() {
    }

    public CategoryBean(Long id) {
        this.id = id;
    }

    public CategoryBean(Long id, String categoryId, String categoryName, String categoryIcon) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryIcon = categoryIcon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }
}
