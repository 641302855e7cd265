/*
 * Stores category rows through the category DAO taken from the application's DAO session, reached
 * via one lazily created instance. The write methods take different types: insert expects a
 * CategoryData and copies its id, icon and name into a new CategoryBean, while delete and update
 * expect a CategoryBean. Insert, delete and update return silently when the DAO or the argument is
 * null.
 */
package com.calrofen.groupon.db.helper;

import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.common.CategoryData;
import com.calrofen.groupon.db.bean.CategoryBean;
import com.calrofen.groupon.db.dao.CategoryBeanDao;

import java.util.List;

/**
 * describe：分类
 */

public class CategoryDaoHelper implements ZzDaoHelperInterface {
    private CategoryBeanDao categoryBeanDao;
    private static CategoryDaoHelper instance;

    private CategoryDaoHelper() {
        try {
            // A failure here is only printed; categoryBeanDao then stays null and the guarded
            // write methods do nothing.
            categoryBeanDao = ZzApp.getInstance().getDaoSession().getCategoryBeanDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CategoryDaoHelper getInstance() {
        if (null == instance) {
            instance = new CategoryDaoHelper();
        }
        return instance;
    }

    @Override
    public <T> void insert(T t) {
        if (null == categoryBeanDao || null == t) {
            return;
        }
        // An argument of any other type throws ClassCastException here, after the null checks have
        // passed.
        CategoryData categoryData = (CategoryData) t;
        CategoryBean bean = new CategoryBean();
        bean.setCategoryId(categoryData.categoryId);
        bean.setCategoryIcon(categoryData.categoryIcon);
        bean.setCategoryName(categoryData.categoryName);
        categoryBeanDao.insert(bean);
    }

    @Override
    public <T> void delete(T t) {
        if (null == categoryBeanDao || null == t) {
            return;
        }
        categoryBeanDao.delete((CategoryBean) t);

    }

    @Override
    public List findAll() {
        return categoryBeanDao.loadAll();
    }

    @Override
    public void deleteAll() {
        if (null != categoryBeanDao) {
            categoryBeanDao.deleteAll();
        }
    }

    @Override
    public <T> void update(T t) {
        if (null == categoryBeanDao || null == t) {
            return;
        }
        categoryBeanDao.update((CategoryBean) t);

    }

    @Override
    public long getCount() {
        return categoryBeanDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean isEmpty() {
        return (getCount() == 0) ? true : false;
    }

    @Override
    public <T> boolean isExist(T t) {
        boolean isExist = false;
        if (null != categoryBeanDao&& null != t) {
            // ArrayList.contains uses the argument's equals against each loaded CategoryBean, so a
            // CategoryData passed here matches only if its equals accepts a bean.
            isExist = categoryBeanDao.loadAll().contains(t);
        }
        return isExist;
    }

    @Override
    public <T> T getDao() {
        return (T) categoryBeanDao;
    }
}
