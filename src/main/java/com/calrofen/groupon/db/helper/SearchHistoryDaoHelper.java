package com.calrofen.groupon.db.helper;

import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.db.bean.SearchHistoryBean;
import com.calrofen.groupon.db.dao.SearchHistoryBeanDao;

import java.util.List;

/**
 * Used for data manipulation and query of the local database
 */

public class SearchHistoryDaoHelper implements ZzDaoHelperInterface {
    private SearchHistoryBeanDao historyBeanDao; // A class will perform all necessary operations with the database.
    private static SearchHistoryDaoHelper instance;

    /**
     * If the DAO session cannot be obtained, the exception is swallowed and historyBeanDao stays
     * null. The write methods below then do nothing.
     */
    private SearchHistoryDaoHelper() {
        try {
            historyBeanDao = ZzApp.getInstance().getDaoSession().getSearchHistoryBeanDao();  // Set the search history dao up.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SearchHistoryDaoHelper getInstance() {
        if (instance == null) {
            instance = new SearchHistoryDaoHelper();
        }
        return instance;
    }

    @Override
    public <T> void insert(T entity) {
        // A null entity or a missing DAO makes this a silent no-op. The entity must be a
        // SearchHistoryBean, or the cast throws ClassCastException.
        if (historyBeanDao != null && entity != null) {
            SearchHistoryBean searchHistoryBean = (SearchHistoryBean) entity;
            historyBeanDao.insert(searchHistoryBean); // Insert the data into the searchhistory dao.
        }
    }

    @Override
    public <T> void delete(T entity) {
        if (historyBeanDao != null && entity != null) {
            SearchHistoryBean searchHistoryBean = (SearchHistoryBean) entity;
            historyBeanDao.delete(searchHistoryBean); // Delete the data from the SearchHistory dao.
        }
    }

    /**
     * Unlike the write methods, this method and the count queries have no null check, so they need
     * the DAO to exist.
     */
    @Override
    public List findAll() {
        return historyBeanDao.loadAll(); // Load the things in SearchHistory dao.
    }

    /**
     * Rows come back with the highest Id first.
     */
    public List findAllReverse() {
        // Use orderDesc() to use descending order.
        // SearchHistoryBeanDao.Properties.Id is the unique ID for every SearchHistoryBean.
        return historyBeanDao.queryBuilder().orderDesc(SearchHistoryBeanDao.Properties.Id).list();
    }

    @Override
    public void deleteAll() {
        if (historyBeanDao != null) {
            historyBeanDao.deleteAll(); // Delete all the things in the SearchHistory dao.
        }
    }

    @Override
    public <T> void update(T entity) {
        if (historyBeanDao != null && entity != null) {
            SearchHistoryBean searchHistoryBean = (SearchHistoryBean) entity; // Update the things in SearchHistory dao.
            historyBeanDao.update(searchHistoryBean);
        }
    }

    @Override
    public long getCount() {
        return historyBeanDao.queryBuilder().buildCount().count(); // Get the number of the things in SearchHistory dao.
    }

    @Override
    public boolean isEmpty() {
        return historyBeanDao.queryBuilder().buildCount().count() == 0; // Judge whether there is anything in SearchHistory dao.
    }

    @Override
    public <T> boolean isExist(T entity) {
        // Every row is loaded to test membership, so the cost grows with table size. A match
        // depends on SearchHistoryBean equality.
        if (historyBeanDao != null && entity != null) {
            // Return whether the entity is in the SearchHistory dao.
            return historyBeanDao.loadAll().contains(entity);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getDao() {
        return (T) historyBeanDao; // Return the dao.
    }
}
