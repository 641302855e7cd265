/*
 * Keeps the shop search history as keyword rows, using the DAO from the application's DAO session
 * through one lazily created instance. A keyword String given to insert becomes a new
 * HistoryShopSearchBean, while delete and update cast their argument to that bean type, so rows to
 * remove come from findAll. Each write does nothing when the DAO or the argument is null.
 */
package com.calrofen.groupon.db.helper;

import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.db.bean.HistoryShopSearchBean;
import com.calrofen.groupon.db.dao.HistoryShopSearchBeanDao;

import java.util.List;

/**
 * describe：店铺搜索历史
 */

public class HistoryShopSearchHelper implements ZzDaoHelperInterface {
    private HistoryShopSearchBeanDao historyShopSearchDao;
    private static HistoryShopSearchHelper instance;

    private HistoryShopSearchHelper() {
        try {
            // If this throws, the trace is printed and the field stays null.
            historyShopSearchDao = ZzApp.getInstance().getDaoSession().getHistoryShopSearchBeanDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HistoryShopSearchHelper getInstance() {
        if (null == instance) {
            instance = new HistoryShopSearchHelper();
        }
        return instance;
    }

    @Override
    public <T> void insert(T t) {
        if (null == historyShopSearchDao || null == t) {
            return;
        }
        // A non-String argument throws ClassCastException; repeated keywords are not filtered
        // here.
        String key = (String) t;
        HistoryShopSearchBean bean = new HistoryShopSearchBean();
        bean.setKeyword(key);

        historyShopSearchDao.insert(bean);
    }

    @Override
    public <T> void delete(T t) {
        if (null == historyShopSearchDao || null == t) {
            return;
        }
        historyShopSearchDao.delete((HistoryShopSearchBean) t);

    }

    @Override
    public void deleteAll() {
        if (null != historyShopSearchDao) {
            historyShopSearchDao.deleteAll();
        }
    }

    @Override
    public <T> void update(T t) {
        if (null == historyShopSearchDao || null == t) {
            return;
        }
        historyShopSearchDao.update((HistoryShopSearchBean) t);

    }

    @Override
    public List findAll() {
        return historyShopSearchDao.loadAll();
    }

    @Override
    public long getCount() {
        // Counts rows with a count query instead of loading them, unlike isExist, which reads
        // every row.
        return historyShopSearchDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean isEmpty() {
        return (getCount() == 0) ? true : false;
    }

    @Override
    public <T> boolean isExist(T t) {
        boolean isExist = false;
        if (null != historyShopSearchDao&& null != t) {
            // Membership uses the argument's equals, so a String keyword is never found; only a
            // bean argument can match.
            isExist = historyShopSearchDao.loadAll().contains(t);
        }
        return isExist;
    }

    @Override
    public <T> T getDao() {
        return (T) historyShopSearchDao;
    }
}
