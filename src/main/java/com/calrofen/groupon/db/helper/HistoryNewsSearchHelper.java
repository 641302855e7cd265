/*
 * Keeps the news search history: keywords are stored as rows through the DAO from the
 * application's DAO session, reached via one lazily created instance. Insert accepts a keyword
 * String and builds a HistoryNewsSearchBean around it, whereas delete and update accept a bean, so
 * removal works on rows read back with findAll. All writes skip silently when the DAO or the
 * argument is null.
 */
package com.calrofen.groupon.db.helper;

import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.db.bean.HistoryNewsSearchBean;
import com.calrofen.groupon.db.dao.HistoryNewsSearchBeanDao;

import java.util.List;

/**
 * describe：资讯搜索历史
 */

public class HistoryNewsSearchHelper implements ZzDaoHelperInterface {
    private HistoryNewsSearchBeanDao historyNewsSearchDao;
    private static HistoryNewsSearchHelper instance;

    private HistoryNewsSearchHelper() {
        try {
            // Any exception is printed and swallowed; historyNewsSearchDao then stays null.
            historyNewsSearchDao = ZzApp.getInstance().getDaoSession().getHistoryNewsSearchBeanDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HistoryNewsSearchHelper getInstance() {
        if (null == instance) {
            instance = new HistoryNewsSearchHelper();
        }
        return instance;
    }

    @Override
    public <T> void insert(T t) {
        if (null == historyNewsSearchDao || null == t) {
            return;
        }
        String key = (String) t;
        HistoryNewsSearchBean bean = new HistoryNewsSearchBean();
        // Only the keyword is set, and a keyword already stored is not checked for here.
        bean.setKeyword(key);

        historyNewsSearchDao.insert(bean);
    }

    @Override
    public <T> void delete(T t) {
        if (null == historyNewsSearchDao || null == t) {
            return;
        }
        historyNewsSearchDao.delete((HistoryNewsSearchBean) t);

    }

    @Override
    public void deleteAll() {
        if (null != historyNewsSearchDao) {
            historyNewsSearchDao.deleteAll();
        }
    }

    @Override
    public <T> void update(T t) {
        if (null == historyNewsSearchDao || null == t) {
            return;
        }
        historyNewsSearchDao.update((HistoryNewsSearchBean) t);

    }

    @Override
    public List findAll() {
        return historyNewsSearchDao.loadAll();
    }

    @Override
    public long getCount() {
        return historyNewsSearchDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean isEmpty() {
        return (getCount() == 0) ? true : false;
    }

    @Override
    public <T> boolean isExist(T t) {
        boolean isExist = false;
        if (null != historyNewsSearchDao&& null != t) {
            // A String argument never matches, since String.equals is false against a bean; only a
            // HistoryNewsSearchBean argument can match.
            isExist = historyNewsSearchDao.loadAll().contains(t);
        }
        return isExist;
    }

    @Override
    public <T> T getDao() {
        return (T) historyNewsSearchDao;
    }
}
