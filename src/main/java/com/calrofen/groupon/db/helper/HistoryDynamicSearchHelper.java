/*
 * Records keywords for the dynamic search history in their own table, through the DAO from the
 * application's DAO session and one lazily created instance. Insert takes a plain String and wraps
 * it in a new HistoryDynamicSearchBean, while delete and update cast their argument to that bean
 * type, so a row to remove has to come from findAll. Writes return silently when the DAO or the
 * argument is null.
 */
package com.calrofen.groupon.db.helper;

import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.db.bean.HistoryDynamicSearchBean;
import com.calrofen.groupon.db.dao.HistoryDynamicSearchBeanDao;

import java.util.List;

/**
 * describe：动态搜索历史
 */

public class HistoryDynamicSearchHelper implements ZzDaoHelperInterface {
    private HistoryDynamicSearchBeanDao historyDynamicSearchDao;
    private static HistoryDynamicSearchHelper instance;

    private HistoryDynamicSearchHelper() {
        try {
            // A failure is only printed, leaving the DAO null.
            historyDynamicSearchDao = ZzApp.getInstance().getDaoSession().getHistoryDynamicSearchBeanDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HistoryDynamicSearchHelper getInstance() {
        if (null == instance) {
            instance = new HistoryDynamicSearchHelper();
        }
        return instance;
    }

    @Override
    public <T> void insert(T t) {
        if (null == historyDynamicSearchDao || null == t) {
            return;
        }
        // No lookup for an equal keyword happens here, so inserting the same keyword twice asks
        // the DAO for two rows.
        String key = (String) t;
        HistoryDynamicSearchBean bean = new HistoryDynamicSearchBean();
        bean.setKeyword(key);

        historyDynamicSearchDao.insert(bean);
    }

    @Override
    public <T> void delete(T t) {
        if (null == historyDynamicSearchDao || null == t) {
            return;
        }
        historyDynamicSearchDao.delete((HistoryDynamicSearchBean) t);

    }

    @Override
    public void deleteAll() {
        if (null != historyDynamicSearchDao) {
            historyDynamicSearchDao.deleteAll();
        }
    }

    @Override
    public <T> void update(T t) {
        if (null == historyDynamicSearchDao || null == t) {
            return;
        }
        historyDynamicSearchDao.update((HistoryDynamicSearchBean) t);

    }

    @Override
    public List findAll() {
        return historyDynamicSearchDao.loadAll();
    }

    @Override
    public long getCount() {
        return historyDynamicSearchDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean isEmpty() {
        return (getCount() == 0) ? true : false;
    }

    @Override
    public <T> boolean isExist(T t) {
        boolean isExist = false;
        if (null != historyDynamicSearchDao&& null != t) {
            // Passing a keyword String compares it with each bean through String.equals, which is
            // false for any bean, so only a bean argument can match.
            isExist = historyDynamicSearchDao.loadAll().contains(t);
        }
        return isExist;
    }

    @Override
    public <T> T getDao() {
        return (T) historyDynamicSearchDao;
    }
}
