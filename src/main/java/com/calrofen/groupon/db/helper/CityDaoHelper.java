/*
 * Keeps city rows through the city DAO from the application's DAO session, via one lazily created
 * instance. Insert takes a City and copies only its id and name into a new CityBean, while delete
 * and update take a CityBean; all three return silently when the DAO or the argument is null.
 */
package com.calrofen.groupon.db.helper;

import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.db.bean.CityBean;
import com.calrofen.groupon.db.dao.CityBeanDao;

import java.util.List;

/**
 * describe：城市
 */

public class CityDaoHelper implements ZzDaoHelperInterface {
    private CityBeanDao cityBeanDao;
    private static CityDaoHelper instance;

    private CityDaoHelper() {
        try {
            // On failure the trace is printed and cityBeanDao stays null.
            cityBeanDao = ZzApp.getInstance().getDaoSession().getCityBeanDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CityDaoHelper getInstance() {
        if (null == instance) {
            instance = new CityDaoHelper();
        }
        return instance;
    }

    @Override
    public <T> void insert(T t) {
        if (null == cityBeanDao || null == t) {
            return;
        }
        // Any other argument type throws ClassCastException here.
        City cityData = (City) t;
        CityBean bean = new CityBean();
        bean.setCityId(cityData.cityId);
        bean.setCityName(cityData.cityName);
        cityBeanDao.insert(bean);
    }

    @Override
    public <T> void delete(T t) {
        if (null == cityBeanDao || null == t) {
            return;
        }
        cityBeanDao.delete((CityBean) t);

    }

    @Override
    public List findAll() {
        return cityBeanDao.loadAll();
    }

    @Override
    public void deleteAll() {
        if (null != cityBeanDao) {
            cityBeanDao.deleteAll();
        }
    }

    @Override
    public <T> void update(T t) {
        if (null == cityBeanDao || null == t) {
            return;
        }
        cityBeanDao.update((CityBean) t);

    }

    @Override
    public long getCount() {
        return cityBeanDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean isEmpty() {
        return (getCount() == 0) ? true : false;
    }

    @Override
    public <T> boolean isExist(T t) {
        boolean isExist = false;
        if (null != cityBeanDao&& null != t) {
            // Loads every row and tests membership with the argument's equals, so a City passed
            // here matches only if its equals accepts a CityBean.
            isExist = cityBeanDao.loadAll().contains(t);
        }
        return isExist;
    }

    @Override
    public <T> T getDao() {
        return (T) cityBeanDao;
    }
}
