/*
 * Wraps the address-table DAO from the application's DAO session behind the shared helper
 * interface, so callers insert, delete, update, count and list address rows through one lazily
 * created instance. Each generic method casts its argument to ApiAddressBean and passes it
 * straight to the DAO, with no null check.
 */
package com.calrofen.groupon.db.helper;

import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.db.bean.ApiAddressBean;
import com.calrofen.groupon.db.dao.ApiAddressBeanDao;

import java.util.List;

public class ApiDaoHelper implements ZzDaoHelperInterface {
    private ApiAddressBeanDao apiDao;
    private static ApiDaoHelper instance;

    private ApiDaoHelper() {
        try {
            // If fetching the session or the DAO throws, the stack trace is printed and apiDao
            // stays null.
            apiDao = ZzApp.getInstance().getDaoSession().getApiAddressBeanDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ApiDaoHelper getInstance() {
        if (null == instance) {
            instance = new ApiDaoHelper();
        }
        return instance;
    }

    @Override
    public <T> void insert(T t) {
        apiDao.insert((ApiAddressBean) t);
    }

    @Override
    public <T> void delete(T t) {
        apiDao.delete((ApiAddressBean) t);

    }

    @Override
    public void deleteAll() {
        apiDao.deleteAll();
    }

    @Override
    public <T> void update(T t) {
        apiDao.update((ApiAddressBean) t);

    }

    @Override
    public List findAll() {

        return apiDao.loadAll();
    }

    @Override
    public long getCount() {

        return apiDao.queryBuilder().count();
    }

    @Override
    public boolean isEmpty() {

        return (getCount() == 0) ? true : false;
    }

    @Override
    public <T> boolean isExist(T t) {
        boolean isExist = false;
        if (apiDao != null && t != null) {
            // Loads every row and tests membership with the argument's equals, so the cost grows
            // with the table size.
            isExist = apiDao.loadAll().contains(t);
        }
        return isExist;
    }

    @Override
    public <T> T getDao() {
        return (T) apiDao;
    }

}
